// Stand-in for MaterialShowcaseView's IShowcaseListener (uk.co.deanwild:materialshowcaseview, JitPack only; no registry serves it).
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
