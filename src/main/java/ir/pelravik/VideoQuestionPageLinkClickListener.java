/*
 * Opens the session's link when tapped, then always ends the run through the exit dialog. The work
 * is posted to the page's handler. On success it first posts the link report; on any failure it
 * skips the report.
 */
package ir.pelravik;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class VideoQuestionPageLinkClickListener
implements View.OnClickListener {

    final VideoQuestionPage page;

    VideoQuestionPageLinkClickListener(VideoQuestionPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
                Runnable openLink = new Runnable(){

                    public final void run() {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(page.quizData.link));
                            // A link with the store details prefix is pinned to a fixed store
                            // package; any other link is pinned to quizData.packageName only when
                            // that is not empty.
                            if (page.quizData.link.startsWith("bazaar://details?id=")) {
                                intent.setPackage("com.farsitel.bazaar");
                            } else if (!page.quizData.packageName.equals("")) {
                                intent.setPackage(page.quizData.packageName);
                            }
                            page.activity.startActivity(intent);
                            page.handler.post(page.sendBazaarTask);
                            page.showExitDialog();
                            return;
                        }
                        catch (Exception exception) {
                            // Failures such as no app being able to handle the link still close
                            // out the run, but without sending the link report.
                            page.showExitDialog();
                            return;
                        }
                    }
                };
                page.handler.post(openLink);
            }

}
