/*
 * Reads a readme XML resource into a Readme model. get checks the document boundaries, parseReadme
 * takes the root's title and hands the sections element to parseSections, and parseSections calls
 * parseSection once per child element. Each method calls require on entry and exit, so the parser
 * must sit exactly on the expected start tag when a method is called, and it is left on the
 * matching end tag. Any XmlPullParserException or IOException is logged and turns the whole result
 * into null.
 */
package com.valdaren.android.cards.common.parsing;

import provider.CardViewProvider;
import text.SectionTextReader;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Readme;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReadmeParser implements CardViewProvider<XmlResourceParser, Readme> {
	private static final String TAG = ReadmeParser.class.getSimpleName();
	
	/**
	 * A null namespace makes require and getAttributeValue match names that carry no namespace.
	 */
	private static final String namespace = null;
	
	private Readme parseReadme(XmlResourceParser parser) throws XmlPullParserException, IOException  {
		parser.require(XmlPullParser.START_TAG, namespace, "readme");
		// The title is taken from the first attribute by position, whatever its name.
		String title = parser.getAttributeValue(0);
		parser.nextTag();
		
		List<Readme.Section> sections = parseSections(parser);
		// After parseSections returns on the sections end tag, this step moves on to the readme
		// end tag.
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, namespace, "readme");
		return new Readme(title, sections);
	}

	private Readme.Section parseSection(XmlResourceParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, namespace, "section");
		
		String title = parser.getAttributeValue(namespace, "title");
		String shortTitle = parser.getAttributeValue(namespace, "shortTitle");
		// SectionTextReader.read must leave the parser on the section end tag, because the require
		// below checks for it.
		String content = SectionTextReader.read(parser);
		
		parser.require(XmlPullParser.END_TAG, namespace, "section");
		// Every section gets the same icon resource, whatever its content.
		return new Readme.Section(R.drawable.section_icon_rule, title, shortTitle, content);
	}
	
	private List<Readme.Section> parseSections(XmlResourceParser parser) throws XmlPullParserException, IOException {
		List<Readme.Section> sections = new ArrayList<Readme.Section>();
		parser.require(XmlPullParser.START_TAG, namespace, "sections");
		// The loop stops at the first event that is not a start tag, which the require below
		// checks is the sections end tag; an empty sections element gives an empty list.
		while(parser.nextTag() == XmlPullParser.START_TAG) {
			sections.add(parseSection(parser));
		}
		parser.require(XmlPullParser.END_TAG, namespace, "sections");
		return sections;
	}

	@Override
	public Readme get(XmlResourceParser parser) {
		try {
			parser.next();
			// The first next call must report START_DOCUMENT, or require throws and null is
			// returned.
			parser.require(XmlPullParser.START_DOCUMENT, namespace, null);
			parser.nextTag();
			Readme readme = parseReadme(parser);
			parser.next();
			
			parser.require(XmlPullParser.END_DOCUMENT, namespace, null);
			// The parser is closed here only once the end of the document has been confirmed.
			parser.close();

			return readme;
		} catch (XmlPullParserException e) {
			Log.e(TAG, "Error while parsing Readme", e);
		} catch (IOException e) {
			Log.e(TAG, "Error while parsing Readme", e);
		}
		
		return null;
	}
}
