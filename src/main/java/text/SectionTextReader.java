/*
 * Rebuilds the HTML of an element's content from an XML pull parser. Start tags with their encoded
 * attributes, end tags and encoded text are appended as the parser walks forward, and the result
 * is trimmed.
 */
package text;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the markup inside an element as HTML text.
 */
public class SectionTextReader {

    /**
     * The parser stands on the element's start tag; it is left on the matching end tag.
     */
    public static String read(XmlPullParser parser) throws XmlPullParserException, IOException {
        StringBuilder html = new StringBuilder();
        // depth counts the open elements, starting at 1 for the enclosing element; the loop ends
        // when that element's own end tag brings it to 0.
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    html.append('<').append(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        html.append(' ').append(parser.getAttributeName(i)).append("=\"")
                                .append(TextUtils.htmlEncode(parser.getAttributeValue(i))).append('"');
                    }
                    html.append('>');
                    break;
                case XmlPullParser.END_TAG:
                    // The enclosing element's end tag drops depth to 0 and is not written, so only
                    // its inner markup is returned; for example <p>a<b>c</b></p> gives a<b>c</b>.
                    if (--depth > 0) {
                        html.append("</").append(parser.getName()).append('>');
                    }
                    break;
                case XmlPullParser.TEXT:
                    html.append(TextUtils.htmlEncode(parser.getText()));
                    break;
                case XmlPullParser.END_DOCUMENT:
                    // Ends the loop with an error when the input runs out before the matching end
                    // tag.
                    throw new XmlPullParserException("Unclosed element", parser, null);
                default:
                    break;
            }
        }
        return html.toString().trim();
    }
}
