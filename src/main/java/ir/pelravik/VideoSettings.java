/*
 * Plain data holder whose string fields default to empty or sentinel values; choices remains null
 * until assigned, unlike questions.
 */
package ir.pelravik;

import java.util.ArrayList;

final class VideoSettings {
	String name, description, answer = "", colorHex = "FFFFFF", id = "-1", text = "", question = "", image = "", title = "", subtitle = "", link = "";
	int position = 0, count = 0, type = 1, width, height;
	float ratio;
	ArrayList<QuestionPage> choices;
	ArrayList<QuestionPage> questions = new ArrayList<>();
	String intro = "", key = "", packageName = "";
	int coverSecond;
}
