/*
 * Drives one video-and-question session on a host activity. Loader and listener classes call into
 * it as the video is prepared, completes or is closed; it builds the question screen, tracks
 * watched seconds and volume, and reports progress over the network. Shared fields such as paused,
 * failed, result and viewedSeconds are read and written by those callbacks, by Runnables posted to
 * handler and by background report threads. A run ends through showExitDialog, which sets the
 * activity result and then either shows an answer dialog or goes straight to finishActivity. Each
 * report Runnable starts its own thread and locks the shared request object while it fills and
 * sends it.
 */
package ir.pelravik;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class VideoQuestionPage {

    VideoActivity activity;

    RelativeLayout rootLayout;

    TextView titleText;
    EditText answerInput;

    ScrollView choicesScroll;
    LinearLayout choicesLayout;
    ArrayList<TextView> choiceViews;

    TextView counterText;
    View.OnClickListener choiceClickListener;

    WebView webView;
    ImageView closeButton;
    int textColor, screenHeight;

    /**
     * Chosen choice ids joined by '|', built by choiceClickListener and sent as the answers of a
     * poll run.
     */
    String userAnswers = "";
    ReportParams session;
    MeasuredVideoView videoView;

    ImageView volumeIcon;

    /**
     * Set in onPrepared from the video duration; durationSeconds is the whole-second floor, e.g.
     * 30500 ms gives 30.
     */
    int durationMillis, durationSeconds;

    VideoLoader videoConfig;
    VideoSettings quizData;

    CircleProgressView countdownBar;

    /**
     * Highest whole second reached. timeUpdater only ever raises it, so seeking back or replaying
     * does not lower the reported watch time; a playback error resets it to 0.
     */
    int viewedSeconds;

    /**
     * closeButtonPending is set in onPrepared and cleared once the close button appears. paused is
     * set by pauseAndShowCover and cleared on replay, and it switches what the close and volume
     * buttons do.
     */
    boolean closeButtonPending = false, paused, pollMode, playbackError;
    /**
     * Volatile because a report thread in sendEndTask writes it while the UI side reads it; once
     * true, pauseAndShowCover and showExitDialog post no further end report.
     */
    volatile boolean failed;

    /**
     * Activity result code passed to setResult and to the result listener; callers set it to OK or
     * FAILED before reaching showExitDialog.
     */
    int result;

    int currentVolume, maxVolume;
    AudioManager audioManager;

    /**
     * Created without a looper argument, so posted Runnables run on the looper of the thread that
     * built this page.
     */
    Handler handler = new Handler();

    /**
     * choiceClickListener is shared by every choice view; each click records the answer and then
     * either shows the next question or ends the quiz.
     */
    VideoQuestionPage(VideoActivity activity) {
        this.activity = activity;
        choiceViews = new ArrayList<>();
        choiceClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The index is advanced before the check, so reaching questions.size() means the
                // last question has just been answered.
                questionIndex++;
                // Ids are 1-based choice positions; answering the second choice and then the first
                // builds "2|1|" here, which is trimmed below to "2|1".
                userAnswers += v.getId() + "|";
                if (questionIndex < quizData.questions.size()) {
                    final QuestionPage q = quizData.questions.get(questionIndex);
                    titleText.setText(q.title);
                    // Old choice views are dropped and rebuilt the same way showQuestionPage
                    // builds them, each 10% of the screen height.
                    choicesLayout.removeAllViews();
                    choiceViews.clear();
                    for (int i = 0; i < q.choices.length; i++) {
                        TextView cT = new TextView(activity);
                        cT.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.1)));
                        cT.setTextColor(textColor);
                        cT.setGravity(Gravity.CENTER);
                        cT.setText(q.choices[i]);
                        cT.setOnClickListener(choiceClickListener);
                        cT.setId(i + 1);
                        choiceViews.add(cT);
                        choicesLayout.addView(cT);
                    }
                    counterText.setText((questionIndex + 1) + " از " + quizData.questions.size());
                } else {
                    // Removes the trailing separator; at least one id has been appended by this
                    // point, so the string is not empty here.
                    userAnswers = userAnswers.substring(0, userAnswers.length() - 1);
                    Toast.makeText(activity, "با تشکر", Toast.LENGTH_SHORT).show();
                    handler.post(sendEndTask);
                    // result is set before showExitDialog, which hands it to the activity.
                    result = Dgad.DGAD_RESULT_OK;
                    showExitDialog();
                }
            }
        };
    }

    /**
     * Marks the run failed when there is no network or nothing was watched; it never clears a
     * failure set earlier.
     */
    private void evaluateResult() {
        if (!DeviceUtils.isNetworkAvailable(activity) || viewedSeconds == 0) {
            result = Dgad.DGAD_RESULT_FAILED;
            failed = true;
        }
    }

    /**
     * Index of the question on screen; it starts at 0, so showQuestionPage needs
     * quizData.questions to be non-empty.
     */
    int questionIndex = 0;

    @SuppressLint("SetTextI18n")
    final void showQuestionPage() {

        // colorHex is expected without the leading '#'; Color.parseColor throws on a malformed
        // value, which stops the page from being built.
        textColor = Color.parseColor("#" + quizData.colorHex);
        videoConfig.expired = true;
        rootLayout.setBackgroundColor(Color.WHITE);
        screenHeight = DeviceUtils.getScreenHeight(activity);

        {
        /*
        add an image view as a background
         */
            ImageView bg = new ImageView(activity);
            bg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            bg.setScaleType(ImageView.ScaleType.FIT_XY);
            // The background is decoded from videoConfig.videoPath; if decoding fails, the image
            // view is left empty.
            bg.setImageBitmap(BitmapFactory.decodeFile(videoConfig.videoPath));
            rootLayout.addView(bg);
        }

        /*
        add vertical scroll view. this layout show questions and its choices
         */
        choicesScroll = new ScrollView(activity);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (screenHeight * 0.6));
        // Anchors the scroll view below the blank top strip, which is given id 2000 further down;
        // the two ids must match. The screen splits into a 20% top strip, a 60% question area and
        // a 20% bottom counter.
        scrollParams.addRule(RelativeLayout.BELOW, 2000);
        choicesScroll.setLayoutParams(scrollParams);

        /*
        add linear layout to scroll view. this layout hold questions
         */
        LinearLayout qaContainer = new LinearLayout(activity);
        qaContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        qaContainer.setGravity(Gravity.CENTER);
        qaContainer.setOrientation(LinearLayout.VERTICAL);

        {
        /*
        add the question view at first
         */
            titleText = new TextView(activity);
            titleText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15)));
            titleText.setTextColor(textColor);
            titleText.setGravity(Gravity.CENTER);
            qaContainer.addView(titleText);

            final QuestionPage q = quizData.questions.get(questionIndex);
            titleText.setText(q.title);

        /*
        add choices to the question view as linear layout
         */
            choicesLayout = new LinearLayout(activity);
            choiceViews.clear();
            choicesLayout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < q.choices.length; i++) {
                TextView cT = new TextView(activity);
                cT.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.1)));
                cT.setTextColor(textColor);
                cT.setGravity(Gravity.CENTER);
                cT.setText(q.choices[i]);
                cT.setOnClickListener(choiceClickListener);
                cT.setId(i + 1);
                choiceViews.add(cT);
                choicesLayout.addView(cT);
            }

            qaContainer.addView(choicesLayout);
            choicesScroll.addView(qaContainer);

        /*
        add a blank linear layout at top of question layout
         */
            LinearLayout blank = new LinearLayout(activity);
            blank.setId(2000);
            RelativeLayout.LayoutParams bLO = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.2));
            bLO.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            blank.setLayoutParams(bLO);
            rootLayout.addView(blank);

        }
        rootLayout.addView(choicesScroll);

        /*
        create a linear layout for counter of questions :
        e.g.  2 از 4
        and add to rootLayout : RelativeLayout
         */
        final LinearLayout qCounter = new LinearLayout(activity);
        qCounter.setOrientation(LinearLayout.VERTICAL);
        qCounter.setGravity(Gravity.CENTER);

        counterText = new TextView(activity);
        counterText.setTextColor(textColor);
        counterText.setGravity(Gravity.CENTER);
        // The counter starts at 1 to match the first question; choiceClickListener updates it as
        // the index grows.
        counterText.setText("1 از " + quizData.questions.size());
        qCounter.addView(counterText);

        RelativeLayout.LayoutParams qCounterLO = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.2));
        qCounterLO.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        qCounter.setLayoutParams(qCounterLO);
        rootLayout.addView(qCounter);

        /*
        add start button if intro text isn't empty
         */
        if (!quizData.intro.equals("")) {
            // With a non-empty intro, the questions and counter stay hidden behind startPanel
            // until the start button swaps them in; an empty intro shows them at once.
            choicesScroll.setVisibility(View.GONE);
            qCounter.setVisibility(View.GONE);
            startPanel = new LinearLayout(activity);
            startPanel.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));

            startPanel.setOrientation(LinearLayout.VERTICAL);
            startPanel.setGravity(Gravity.CENTER);

            TextView introView = new TextView(activity);
            introView.setTextColor(textColor);
            introView.setGravity(Gravity.CENTER);
            introView.setText(quizData.intro);
            introView.setId(111);
            startPanel.addView(introView);

            Button startButton = new Button(activity);
            startButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            startButton.setGravity(Gravity.CENTER);
            startButton.setText("شروع");
            startPanel.addView(startButton);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    startPanel.setVisibility(View.GONE);
                    choicesScroll.setVisibility(View.VISIBLE);
                    qCounter.setVisibility(View.VISIBLE);
                }
            });
            rootLayout.addView(startPanel);
        }

        // The start report is posted once the question screen is built; onPrepared posts the same
        // report when video playback starts.
        handler.post(sendStartTask);
    }

    LinearLayout startPanel;

    /**
     * Re-reads the music stream volume and picks the muted image at 0 and the sound image
     * otherwise; the volume listener calls this after each change and on replay.
     */
    final void updateVolumeIcon() {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == 0) {
            volumeIcon.setImageBitmap(BitmapFactory.decodeFile(DeviceUtils.getImagePath(activity, "mubn")));
        } else {
            volumeIcon.setImageBitmap(BitmapFactory.decodeFile(DeviceUtils.getImagePath(activity, "subn")));
        }
    }

    /**
     * Called on video completion and from the close button. When imagePath is the string "0", the
     * run goes straight to the exit dialog. Otherwise the web view replaces the video and the
     * volume icon switches to the image used while paused, when the volume button replays the
     * video.
     */
    final void pauseAndShowCover() {
        evaluateResult();
        videoView.pause();
        paused = true;
        if (videoConfig.imagePath.equals("0")) {
            showExitDialog();
        } else {
            closeButton.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            countdownBar.setVisibility(View.GONE);
            volumeIcon.setImageBitmap(BitmapFactory.decodeFile(DeviceUtils.getImagePath(activity, "rlbn")));
            // The end report is sent only for a run that has not failed and is not a poll; a poll
            // run sends its report after the last answer.
            if (!failed && !pollMode) handler.post(sendEndTask);
        }
    }

    /**
     * Disables AdConfig, sends the end report if it is still due, and sets the activity result
     * before any dialog, so the result is in place whichever button is pressed.
     */
    final void showExitDialog() {
        evaluateResult();
        AdConfig.enabled = false;
        if (!failed && !pollMode) handler.post(sendEndTask);
        Intent exitIntent = new Intent();
        activity.setResult(result, exitIntent);
        // The answer dialog appears only when videoConfig.mobile holds a message and the network
        // is up; otherwise the activity finishes at once.
        if (videoConfig.mobile != null && DeviceUtils.isNetworkAvailable(activity)) {
            AlertDialog.Builder ad = new AlertDialog.Builder(activity);
            ad.setMessage(videoConfig.mobile);
            ad.setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                /*
                positive button click event
                 */
                    dialog.cancel();
                    finishActivity();
                }
            });
            ad.setNegativeButton("تایید", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                /*
                negative button click event
                 */
                    if (answerInput.getText().toString().length() > 0) {
                        handler.post(sendAnswerTask);
                    }
                    dialog.cancel();
                    finishActivity();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                /*
                on cancel event
                 */

                }
            });
            // answerInput is created here, before show, and is read by the negative button and by
            // sendAnswerTask; it accepts signed numbers only.
            answerInput = new EditText(activity);
            answerInput.setInputType(
                    InputType.TYPE_CLASS_NUMBER |
                            InputType.TYPE_NUMBER_FLAG_SIGNED);
            answerInput.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ad.setView(answerInput);
            ad.show();
        } else finishActivity();
    }

    /**
     * Notifies the optional result listener with result, then finishes the activity.
     */
    final void finishActivity() {
        if (videoConfig.resultListener != null)
            videoConfig.resultListener.onResult(result);
        activity.finish();
    }

    /**
     * Runs once a second while the video plays. It shows the remaining whole seconds, so a 30 s
     * video at position 12400 ms shows "18", and it tracks viewedSeconds.
     */
    Runnable timeUpdater = new Runnable() {
        @Override
        public final void run() {
            int secPos = videoView.getCurrentPosition() / 1000;
            countdownBar.setText(String.valueOf(durationSeconds - secPos));
            if (secPos > viewedSeconds) {
                viewedSeconds = secPos;
            }
            if (closeButtonPending) {
                // The cover is matched on the exact whole second and shown at most once, because
                // closeButtonPending is cleared.
                if (quizData.coverSecond == secPos) {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButtonPending = false;
                }
            }
            // The chain stops when playback stops; whatever restarts the video must post it again,
            // as the volume listener does on replay.
            if (videoView.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    boolean pausedByFocusLoss = false;

    /**
     * Every 50 ms, sets the bar progress to the remaining milliseconds against the max set to
     * durationMillis in onPrepared, so the bar empties as playback advances.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public final void run() {
            int pos = videoView.getCurrentPosition();
            countdownBar.setProgress(durationMillis - pos);
            if (videoView.isPlaying()) {
                handler.postDelayed(this, 50);
            }
        }
    };

    /**
     * Sends the typed answer along with the token, package name, key and, when it is not empty,
     * the device id.
     */
    Runnable sendAnswerTask = new Runnable() {
        @Override
        public final void run() {
            new Thread(new Runnable() {
                public final void run() {
                    try {
                        CachedJsonLoader r = videoConfig.request;
                        // All report tasks share videoConfig.request, so each one locks it while
                        // setting url and params and sending, which keeps one task's params from
                        // mixing with another's.
                        synchronized (r) {
                            r.url = "https://api.adnetwork.example/v3/video_callback.php";
                            String answer = answerInput.getText().toString();
                            String key = quizData.key;
                            List list = new ArrayList<>();
                            list.add(new BasicNameValuePair("to", DeviceUtils.getToken(session.context)));
                            list.add(new BasicNameValuePair("p", session.context.getPackageName()));
                            list.add(new BasicNameValuePair("t", "8"));
                            list.add(new BasicNameValuePair("m", answer));
                            list.add(new BasicNameValuePair("k", key));
                            String deviceId = DeviceUtils.getDeviceId(session.context);
                            if (!deviceId.equals("")) {
                                list.add(new BasicNameValuePair("i", deviceId));
                            }
                            r.params = list;
                            // Caching is turned off so each report is actually sent rather than
                            // served from a cached response.
                            r.useCache = false;
                            r.setConnectTimeout(10000).setReadTimeout(10000).refresh();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }).start();
        }
    };

    /**
     * The start report carries only the key and a type value that differs for poll runs.
     */
    Runnable sendStartTask = new Runnable() {
        @Override
        public final void run() {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        CachedJsonLoader r = videoConfig.request;
                        synchronized (r) {
                            r.url = "https://api.adnetwork.example/v3/video_callback.php";
                            List list = new ArrayList<>();
                            list.add(new BasicNameValuePair("k", quizData.key));
                            list.add(new BasicNameValuePair("t", pollMode ? "4" : "1"));
                            r.params = list;
                            r.useCache = false;
                            r.setConnectTimeout(10000).setReadTimeout(10000).refresh();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }).start();
        }
    };

    Runnable sendEndTask = new Runnable() {
        @Override
        public final void run() {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // failed is set at the start of the thread, before sending, so later
                        // checks of !failed post no second end report, even if this one fails.
                        failed = true;
                        CachedJsonLoader r = videoConfig.request;
                        synchronized (r) {
                            r.url = "https://api.adnetwork.example/v3/video_callback.php";
                            List list = new ArrayList<>();
                            list.add(new BasicNameValuePair("to", DeviceUtils.getToken(session.context)));
                            list.add(new BasicNameValuePair("k", quizData.key));
                            list.add(new BasicNameValuePair("p", session.context.getPackageName()));
                            list.add(new BasicNameValuePair("t", pollMode ? "5" : "2"));
                            // A poll run sends the answers under "r". Otherwise it sends the
                            // watched seconds under "l".
                            if (pollMode) {
                                list.add(new BasicNameValuePair("r", userAnswers));
                            } else {
                                list.add(new BasicNameValuePair("l", String.valueOf(viewedSeconds)));
                            }
                            r.params = list;
                            r.useCache = false;
                            r.setConnectTimeout(10000).setReadTimeout(10000).refresh();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }).start();
        }
    };

    /**
     * Posted by VideoQuestionPageLinkClickListener after the link's intent has started.
     */
    Runnable sendBazaarTask = new Runnable() {
        @Override
        public final void run() {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        CachedJsonLoader r = videoConfig.request;
                        synchronized (r) {
                            r.url = "https://api.adnetwork.example/v3/video_callback.php";
                            List list = new ArrayList<>();
                            list.add(new BasicNameValuePair("to", DeviceUtils.getToken(session.context)));
                            list.add(new BasicNameValuePair("k", quizData.key));
                            list.add(new BasicNameValuePair("p", session.context.getPackageName()));
                            list.add(new BasicNameValuePair("t", "3"));
                            r.params = list;
                            r.useCache = false;
                            r.setConnectTimeout(10000).setReadTimeout(10000).refresh();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }).start();
        }
    };
}
