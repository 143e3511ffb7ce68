/*
 * Turns XML server responses, passed in as strings, into lists and model objects using Android's
 * pull parser. Each method makes one pass over the parser events and reads element text with
 * nextText. A known leading tag creates a new object, and later tags fill it. A known trailing
 * tag, or an end tag, adds the object to the result, so every method depends on the server sending
 * child elements in that order. Several methods return untyped lists that mix strings and model
 * objects, so callers must know each entry's position. No state is kept between calls.
 */
package com.velrovex.common;

import android.util.Xml;

import com.velrovex.model.HotCommentContentInfo;
import com.velrovex.model.HotCommentInfo;
import com.velrovex.model.HotspotInfo;
import com.velrovex.model.ReTu;
import com.velrovex.model.TestInfo;
import com.velrovex.model.TestOptionInfo;
import com.velrovex.model.TestResultInfo;
import com.velrovex.model.VoteInfo;
import com.velrovex.model.VoteOptionInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
	/**
	 * Collects the text of code, version and url elements in document order. Entries carry no
	 * labels, so callers read them by index, and a missing element shifts every later entry
	 * forward by one. A null serverData throws NullPointerException at getBytes.
	 */
	public static ArrayList<String> parseVersionUpdateXml(String serverData) throws XmlPullParserException, IOException {
		ArrayList<String> result=new ArrayList<String>();
		
		InputStream is = new ByteArrayInputStream(serverData.getBytes());
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");

		// The parser starts on START_DOCUMENT, so the loop sees that event first and then advances
		// with next() until END_DOCUMENT.
		int event = pullParser.getEventType();

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				
				String nodeName=pullParser.getName();
				if (nodeName.equals("code")) {
					// nextText reads the element's text and leaves the parser on its END_TAG, so
					// the next() at the bottom of the loop moves past the element rather than back
					// into it.
					result.add(pullParser.nextText());
				}
				if (nodeName.equals("version")) {
					result.add(pullParser.nextText());
				}
				if (nodeName.equals("url")) {
					result.add(pullParser.nextText());
				}
			}
			event = pullParser.next();
		}
		is.close();
		return result;
	}
	
	
	/**
	 * 获取热点预览图的解析
	 */
	public static List<HotspotInfo> parseGetHotspot(String serverData) throws XmlPullParserException, IOException {
		// Expects each item as hid, then himage, then htitle. If himage or htitle comes before any
		// hid, info is still null and the setter throws NullPointerException.
		List<HotspotInfo> list=new ArrayList<HotspotInfo>();
		HotspotInfo info=null;
		InputStream is = new ByteArrayInputStream(serverData.getBytes());

		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");
		int event = pullParser.getEventType();

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String nodeName=pullParser.getName();
				if (nodeName.equals("hid")) {
					// Each hid starts a fresh HotspotInfo. A later himage or htitle writes to the
					// newest one.
					info=new HotspotInfo();
					info.setHotId(pullParser.nextText());
				}
				if (nodeName.equals("himage")) {
					info.setHotImg(pullParser.nextText());
				}
				if (nodeName.equals("htitle")) {
					info.setHotLead(pullParser.nextText());
					// Only htitle adds the item, so an item without htitle is never returned. A
					// second htitle with no new hid adds the same object twice.
					list.add(info);
				}
			}
			event = pullParser.next();
		}
		
		return list;
	}
	
	public static List<ReTu> parseGetReTu(String serverData) throws XmlPullParserException, IOException {
		List<ReTu> list=new ArrayList<ReTu>();
		ReTu reTu = null;
		InputStream is = new ByteArrayInputStream(serverData.getBytes());
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String nodeName = pullParser.getName();
				// Any code element marks an error response. The method returns null at once and
				// drops the items parsed so far, so callers must check for null as well as for an
				// empty list.
				if ("code".equals(nodeName)) {
					return null;
				}
				if (nodeName.equals("pid")) {
					// pid opens a ReTu and pimage closes it. This mirrors the hid and htitle rule
					// in parseGetHotspot, with the same null risk if ptitle or pimage comes first.
					reTu=new ReTu();
					reTu.setPid(pullParser.nextText());
				}
				if (nodeName.equals("ptitle")) {
					reTu.setTitle(pullParser.nextText());
				}
				if (nodeName.equals("pimage")) {
					reTu.setImage(pullParser.nextText());
					list.add(reTu);
				}
				break;
			}
			event = pullParser.next();
		}
		is.close();
		return list;
	}
	
	/**
	 * 返回的列表中混有 mainimg、typeId 字符串和 VoteInfo 对象
	 */
	public static List parseGetVotesByHotIdXml(String serverData) throws XmlPullParserException, IOException {
		// mainimg and typeId strings are added where they appear in the document. Each VoteInfo is
		// added only when a votes element closes, so the list order follows the document.
		List list=new ArrayList();
		VoteInfo info=null;
		ArrayList<VoteOptionInfo> listOptions=null;
		VoteOptionInfo optioninfo=null;
		InputStream is = new ByteArrayInputStream(serverData.getBytes());

		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");
		int event = pullParser.getEventType();

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String nodeName=pullParser.getName();
				if (nodeName.equals("mainimg")) {
					list.add(pullParser.nextText());
				}
				if (nodeName.equals("typeId")) {
					list.add(pullParser.nextText());
				}
				if (nodeName.equals("vid")) {
					// A new vid replaces both the current vote and its option list. Options from
					// an earlier vid inside the same votes element are dropped, and only the last
					// vote is kept.
					listOptions=new ArrayList<VoteOptionInfo>();
					info=new VoteInfo();
					info.setVid(pullParser.nextText());
				}
				if (nodeName.equals("vtitle")) {
					info.setVtitle(pullParser.nextText());
				}
				if (nodeName.equals("vctitle")) {
					info.setVcaption(pullParser.nextText());
				}
				if (nodeName.equals("oid")) {
					optioninfo=new VoteOptionInfo();
					optioninfo.setOid(pullParser.nextText());
				}
				if (nodeName.equals("ocontent")) {
					optioninfo.setOcontent(pullParser.nextText());
					// An option joins the list only when its ocontent arrives. An oid with no
					// following ocontent is lost.
					listOptions.add(optioninfo);
				}
				break;
			case XmlPullParser.END_TAG:
				// info is not reset after it is added. A later closing votes tag with no new vid
				// in between adds the same object again.
				if (pullParser.getName().equals("votes")) {
					if (info!=null) {
						info.setList(listOptions);
						list.add(info);
					}
				}
				break;

			}
			event = pullParser.next();
		}
		return list;
	}
	

	/**
	 * Builds a single VoteInfo holding every toid option in the response. Returns null if no
	 * response end tag is seen.
	 */
	public static VoteInfo parseGetVoteResultXml(String serverData,String tcid) throws XmlPullParserException, IOException {
		VoteInfo info=null;
		ArrayList<VoteOptionInfo> list=new ArrayList<VoteOptionInfo>();
		VoteOptionInfo options=null;
		InputStream is = new ByteArrayInputStream(serverData.getBytes());

		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");
		int event = pullParser.getEventType();

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String nodeName=pullParser.getName();
				// toid opens an option and tocontent closes it. tocount and topercent must come
				// between them, or they throw when options is still null.
				if (nodeName.equals("toid")) {
					options=new VoteOptionInfo();
					options.setOid(pullParser.nextText());
				}
				if (nodeName.equals("tocount")) {
					options.setOcount(pullParser.nextText());
				}
				if (nodeName.equals("topercent")) {
					options.setOpercent(pullParser.nextText());
				}
				if (nodeName.equals("tocontent")) {
					options.setOcontent(pullParser.nextText());
					list.add(options);
				}
				break;
			case XmlPullParser.END_TAG:
				// The VoteInfo is created only when response closes, after every option is already
				// in the list. tcid becomes its vid, and the option flag is set to true.
				if (pullParser.getName().equals("response")) {
					info=new VoteInfo();
					info.setVid(tcid);
					info.setBooloptionflag(true);
					info.setList(list);
				}
				break;
			}
			event = pullParser.next();
		}
		return  info;
	}
	
	
	
	/**
	 * 返回的列表中混有 mainimg、typeId 字符串和 TestInfo 对象
	 */
	public static List parseGetTestsByHotIdXml(String serverData) throws XmlPullParserException, IOException {
		// Has the same shape as parseGetVotesByHotIdXml, with test elements. ttitle, tcaption,
		// timg and tctitle fill the test opened by the latest tid.
		List list=new ArrayList();
		TestInfo info=null;
		ArrayList<TestOptionInfo> listOptions=null;
		TestOptionInfo optioninfo=null;
		InputStream is = new ByteArrayInputStream(serverData.getBytes());

		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");
		int event = pullParser.getEventType();

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String nodeName=pullParser.getName();
				if (nodeName.equals("mainimg")) {
					list.add(pullParser.nextText());
				}
				if (nodeName.equals("typeId")) {
					list.add(pullParser.nextText());
				}
				if (nodeName.equals("tid")) {
					listOptions=new ArrayList<TestOptionInfo>();
					info=new TestInfo();
					info.setTid(pullParser.nextText());
				}
				if (nodeName.equals("ttitle")) {
					info.setTtitle(pullParser.nextText());
				}
				if (nodeName.equals("tcaption")) {
					info.setTcaption(pullParser.nextText());
				}
				if (nodeName.equals("timg")) {
					info.setTimg(pullParser.nextText());
				}
				if (nodeName.equals("tctitle")) {
					info.setTctitle(pullParser.nextText());
				}
				if (nodeName.equals("oid")) {
					optioninfo=new TestOptionInfo();
					optioninfo.setOid(pullParser.nextText());
				}
				if (nodeName.equals("ocontent")) {
					optioninfo.setOcontent(pullParser.nextText());
				}
				// onextid is the last field of an option, so only options that have it are added
				// to the current test.
				if (nodeName.equals("onextid")) {
					optioninfo.setOnextid(pullParser.nextText());
					listOptions.add(optioninfo);
				}
				break;
			case XmlPullParser.END_TAG:
				// A test is added when tests closes. A repeated closing tag with no new tid adds
				// the same object again.
				if (pullParser.getName().equals("tests")) {
					if (info!=null) {
						info.setList(listOptions);
						list.add(info);
					}
				}
				break;

			}
			event = pullParser.next();
		}
		return list;
	}
	

	/**
	 * @return 第一个元素为结果标识：1 后接测试结果文本，2 后接 TestResultInfo
	 */
	public static List parseGetTestResultXml(String serverData,String nextid) throws XmlPullParserException, IOException {
		List list=new ArrayList();
		TestResultInfo info=null;
		List<TestOptionInfo> listOptions=new ArrayList<TestOptionInfo>();
		TestOptionInfo optioninfo=null;
		InputStream is = new ByteArrayInputStream(serverData.getBytes());

		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");
		int event = pullParser.getEventType();

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String nodeName=pullParser.getName();
				if (nextid.equals(Constants.TEST_NEXTID)) {
					if (nodeName.equals("testresult")) {
						list.add(Constants.TEST_RESULT_ANSWER);
						list.add(pullParser.nextText());
					}
				}else{
					if (nodeName.equals("tctitle")) {
						// Each tctitle starts a new TestResultInfo and option list. When several
						// appear, only the last one reaches the result.
						listOptions=new ArrayList<TestOptionInfo>();
						info=new TestResultInfo();
						info.setTcTitle(pullParser.nextText());
					}
					if (nodeName.equals("oid")) {
						optioninfo=new TestOptionInfo();
						optioninfo.setOid(pullParser.nextText());
					}
					if (nodeName.equals("ocontent")) {
						optioninfo.setOcontent(pullParser.nextText());
					}
					if (nodeName.equals("onextid")) {
						optioninfo.setOnextid(pullParser.nextText());
						listOptions.add(optioninfo);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// When tcoptions closes, the options gathered so far are attached. For example, a
				// tctitle followed by two oid, ocontent, onextid groups gives an info holding two
				// options. When response closes, the list then becomes [TEST_RESULT_NEXT, info].
				if (pullParser.getName().equals("tcoptions")) {
					if (info!=null) {
						info.setList(listOptions);
					}
				}else if (pullParser.getName().equals("response")) {
					if (info!=null) {
						// If tcoptions never closes, the info is still added, but without an
						// option list.
						list.add(Constants.TEST_RESULT_NEXT);
						list.add(info);
					}
				}
				break;
			}
			event = pullParser.next();
		}
		return list;
	}

	
	/**
	 * 发布一条微博的接口
	 */
	public static List<String> parseSendWeiboXml(String serverData) throws XmlPullParserException, IOException {
		// Returns the code text and then the message text, in document order, with no labels.
		List<String> list=new ArrayList<String>();
		InputStream is = new ByteArrayInputStream(serverData.getBytes());

		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");
		int event = pullParser.getEventType();

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:

				String nodeName=pullParser.getName();
				if (nodeName.equals("code")) {
					list.add(pullParser.nextText());
				}
				if (nodeName.equals("message")) {
					list.add(pullParser.nextText());
				}

				break;
			}
			event = pullParser.next();
		}
		return list;
	}

	
	/**
	 * 获取热点二级页面/热点评论的内容
	 */
	public static HotCommentInfo parseGetContentByHotIDXml(String serverData) throws XmlPullParserException, IOException {
		// The result object is created before parsing. A response with none of the known tags
		// still returns an empty HotCommentInfo rather than null.
		HotCommentInfo commentInfo = new HotCommentInfo();
		HotCommentContentInfo contentInfo = null;
		List<HotCommentContentInfo> hcci = new ArrayList<HotCommentContentInfo>();
		InputStream is = new ByteArrayInputStream(serverData.getBytes());
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");
		int event = pullParser.getEventType();

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String nodeName = pullParser.getName();
				// As in parseGetReTu, a code element means an error response. The method returns
				// null and drops everything parsed so far.
				if ( "code".equals(nodeName) ) {
					return null;
				}else if ( "cids".equals(nodeName) ) {
					commentInfo.setCids(pullParser.nextText());
				}else if ( "mainImage".equals(nodeName) ) {
					commentInfo.setMainImage(pullParser.nextText());
				}else if ( "lead".equals(nodeName) ) {
					commentInfo.setLead(pullParser.nextText());
				}else if ( "typeId".equals(nodeName) ) {
					commentInfo.setTypeId(pullParser.nextText());
				}else if ( "cid".equals(nodeName) ) {
					// cid opens a content item and cpushurl adds it, so the tags between them must
					// follow cid.
					contentInfo = new HotCommentContentInfo();
					contentInfo.setHotCommentId(pullParser.nextText());
				}else if ( "ctitle".equals(nodeName) ) {
					contentInfo.setTitle(pullParser.nextText());
				}else if ( "cicon".equals(nodeName) ) {
					contentInfo.setIcon(pullParser.nextText());
				}else if ( "cimage".equals(nodeName) ) {
					contentInfo.setImage(pullParser.nextText());
				}else if ( "ctext".equals(nodeName) ) {
					contentInfo.setText(pullParser.nextText());
				}else if ( "cpushtitle".equals(nodeName) ) {
					contentInfo.setPushTitle(pullParser.nextText());
				}else if ( "cpushurl".equals(nodeName) ) {
					contentInfo.setPushURL(pullParser.nextText());
					hcci.add(contentInfo);
				}
				break;

			case XmlPullParser.END_TAG:
				// The content list is attached only when response closes. Without that end tag,
				// commentInfo keeps its header fields but gets no content.
				if (pullParser.getName().equals("response")) {
					if (hcci!=null){
						commentInfo.setContent(hcci);
					}
				}
				break;
			}
			event = pullParser.next();
		}
		is.close();
		
		return commentInfo;
	}


}
