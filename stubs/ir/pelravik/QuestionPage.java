// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

/** One question of a poll: its title and its choices (answered as 1..n). */
final class QuestionPage {
    String title = "";
    String[] choices = new String[0];
}
