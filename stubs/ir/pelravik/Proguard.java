// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

/** Marker: classes that ProGuard keeps (the SDK's public entry points). */
public interface Proguard {
}
