/*
 * Parses an XML response into XmlBean records with a pull parser. An INSUREQRET start tag creates
 * the result list. Each MAIN element becomes one bean, whose fields are filled from the text of
 * known child tags, and the bean is added to the list when MAIN closes. All other tags are passed
 * over. getResults is an instance method, so callers need an XMLUtils object.
 */
package com.brameria.scar.utils;

import android.util.Xml;

import com.brameria.scar.base.bean.XmlBean;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XMLUtils {

	public List<XmlBean> getResults(String xml) throws Exception {
		XmlBean xmlBean = null;
		// Stays null, and is returned as null, when the document has no INSUREQRET element.
		List<XmlBean> results = null;

		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(new StringReader(xml));

		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;

			case XmlPullParser.START_TAG:
				if (pullParser.getName().equals("INSUREQRET")) {
					results = new ArrayList<XmlBean>();
				} else if (pullParser.getName().equals("MAIN")) {
					xmlBean = new XmlBean();
				} else if (pullParser.getName().equals("SERIALDECIMAL")) {
					// nextText reads the element's text; a field tag outside any MAIN finds
					// xmlBean null and throws NullPointerException.
					xmlBean.serialdecimal = pullParser.nextText();
				} else if (pullParser.getName().equals("TRANSRDATE")) {
					xmlBean.transrdate = pullParser.nextText();
				} else if (pullParser.getName().equals("RESULTCODE")) {
					xmlBean.resultcode = pullParser.nextText();
				} else if (pullParser.getName().equals("ERR_INFO")) {
					xmlBean.err_info = pullParser.nextText();
				} else if (pullParser.getName().equals("BUSINESS_CODE")) {
					xmlBean.business_code = pullParser.nextText();
				}
				break;

			case XmlPullParser.END_TAG:
				if (pullParser.getName().equals("MAIN")) {
					// A MAIN that closes before any INSUREQRET has opened finds the list null
					// here, so MAIN elements must sit inside INSUREQRET.
					results.add(xmlBean);
					xmlBean = null;
				}
				break;
			}
			eventType = pullParser.next();
		}
		return results;
	}
}
