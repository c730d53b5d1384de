/*
 * Parses an XML asset with a pull parser in a single pass over its events. It keeps the latest
 * name and content texts and pairs them at each closing help tag. A failed read or parse is
 * printed, and the entries collected up to that point are still returned.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads help entries of an asset: {@code <help><name>question</name><content>answer</content></help>}
 * elements, each as {question, answer}; entries missing either part are left out.
 */
public class HelpEntries {

    public static ArrayList<String[]> read(Context context, String assetName) {
        ArrayList<String[]> entries = new ArrayList<String[]>();
        try {
            // If the asset is missing, open throws an IOException and the empty list is returned.
            InputStream in = context.getAssets().open(assetName);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                String name = null;
                String content = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "name".equals(parser.getName())) {
                        // nextText leaves the parser on the closing name tag, so the loop's next()
                        // carries on after it; a second name in one help element replaces the
                        // first.
                        name = parser.nextText();
                    } else if (event == XmlPullParser.START_TAG && "content".equals(parser.getName())) {
                        content = parser.nextText();
                    } else if (event == XmlPullParser.END_TAG && "help".equals(parser.getName())) {
                        if (name != null && content != null) {
                            entries.add(new String[] {name, content});
                        }
                        // Resetting here stops the parts of two elements from mixing, so a help
                        // with only a name followed by one with only content adds nothing.
                        name = null;
                        content = null;
                    }
                }
            } finally {
                // Closing in finally releases the asset stream even when parsing throws.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return entries;
    }
}
