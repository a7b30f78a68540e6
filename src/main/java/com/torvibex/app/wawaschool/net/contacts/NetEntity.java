/*
 * Sends one POST request to a numbered contacts, school or course endpoint and turns the JSON
 * reply into typed objects. A caller builds a NetEntity around a NetApiParam and calls doTask.
 * doTask picks the endpoint path from mApiMethodId in setUrl, then netRequest builds the body in
 * reprocessParam, serializes it with fastjson and starts a netroid request whose callbacks go to
 * NetEntityListener. That listener hands the parsed reply back to translateData, which uses the
 * same method id to produce a typed list, a single object, an Integer count or Boolean true. The
 * three switches must agree: an id that setUrl knows but reprocessParam does not sends nothing,
 * and an id missing from translateData yields the raw JSONObject.
 */
package com.torvibex.app.wawaschool.net.contacts;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.Candidate;
import com.torvibex.app.wawaschool.pojo.Catalog;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.pojo.ClassContacts;
import com.torvibex.app.wawaschool.pojo.ClassContacts2DCode;
import com.torvibex.app.wawaschool.pojo.ClassContactsMemeber;
import com.torvibex.app.wawaschool.pojo.ClassContactsMemeberDetail;
import com.torvibex.app.wawaschool.pojo.ClassStudent;
import com.torvibex.app.wawaschool.pojo.ConversationInfoList;
import com.torvibex.app.wawaschool.pojo.Outline;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.torvibex.app.wawaschool.pojo.PersonalContactsNewFirend;
import com.torvibex.app.wawaschool.pojo.PersonalContactsPersonDetail;
import com.torvibex.app.wawaschool.pojo.PersonalContactsSearchFriendData;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryComment;
import com.torvibex.app.wawaschool.pojo.SchoolContacts;
import com.torvibex.app.wawaschool.pojo.SearchSchoolInfo;
import com.torvibex.app.wawaschool.pojo.SyllabusType;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class NetEntity {
	/**
	 * Request settings shared with NetEntityListener, which reads the listener, fragment and
	 * dialog flag on every callback; assigned once in the constructor.
	 */
	NetApiParam mParam;
	/**
	 * Full endpoint address, written only by setUrl; it stays null for a method id with no case
	 * there, which makes doTask skip the request.
	 */
	private String mUrl;
	
	/**
	 * Returns the signed-in member's id from the application's UserInfo, finding the Activity
	 * through mActivity first and the fragment's activity second; the result is null when no user
	 * info is stored.
	 */
	private String getMemeberId() {
		Activity activity = null;
		if (mParam.mActivity!=null) {
			activity = mParam.mActivity;
		} else {
			activity = mParam.mFragment.getActivity();
		}
		// A fragment that is not attached returns null from getActivity, and this check turns that
		// into a null id.
		if (activity==null) {
			return null;
		}
		// The cast requires the app's Application class to be MyApplication.
		MyApplication application = (MyApplication)activity.getApplication();
		UserInfo userInfo = application.getUserInfo();
		if (userInfo!=null) {
			return userInfo.getMemberId();
		}
		return null;
	}
	
	/**
	 * Same Activity lookup as getMemeberId, but returns the roles text of the UserInfo; it is null
	 * in the same cases.
	 */
	private String getRoleType() {
		Activity activity = null;
		if (mParam.mActivity!=null) {
			activity = mParam.mActivity;
		} else {
			activity = mParam.mFragment.getActivity();
		}
		if (activity==null) {
			return null;
		}
		MyApplication application = (MyApplication)activity.getApplication();
		UserInfo userInfo = application.getUserInfo();
		if (userInfo!=null) {
			return userInfo.getRoles();
		}
		return null;
	}
	
	/**
	 * Builds and starts the POST for the current method id, so setUrl must already have run. It
	 * returns quietly when there is no parameter set, no URL or no body, and in those cases no
	 * listener callback fires.
	 */
	private void netRequest() {

		if (mParam==null || mUrl==null) {
			return;
		}
		
		LogUtils.info("", ">>>>URL: " + mUrl);
		
		// The loading dialog is shown only for fragment callers that ask for it;
		// NetEntityListener.onFinish dismisses it under the same test.
		if (mParam.mNeedShowWaitDialog && mParam.mFragment!=null) {
			mParam.mFragment.showLoadingDialog();
		}

		PostByJsonStringParamsModelRequest request = null;
		
		reprocessParam();

		Map<String,Object> params = reprocessParam();
		
		// A null map comes from an id whose mExtraParam was not supplied; an empty one comes from
		// the default case or from a caller passing no fields.
		if (params==null || params.isEmpty()) {
			return;
		}
		
		// fastjson turns the map into the JSON object text posted as the body, e.g. a map holding
		// only MemberId 42 becomes {"MemberId":"42"}.
		String jsonString = JSON.toJSONString(params);
			
		// Publishing (id 116) gets its own retry policy, with a 30000 ms timeout, at most one
		// retry and a backoff multiplier of 1. Every other id keeps the request's default policy.
		if (mParam.mApiMethodId==116) {
			// Both branches send callbacks to a NetEntityListener bound to this entity, so each
			// reply is translated using this entity's method id.
			request = new PostByJsonStringParamsModelRequest(mUrl, jsonString, new NetEntityListener(this));
			request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
		} else {
			request = new PostByJsonStringParamsModelRequest(mUrl, jsonString, new NetEntityListener(this));
		}
			
		request.addHeader("Accept-Encoding", "*");
		request.start(mParam.mActivity);
	}
		
	/**
	 * Builds the body map for the current method id in one of three ways. Ids that need only the
	 * user get a fresh map holding MemberId, plus Role for 100. Ids that take caller fields return
	 * mParam.mExtraParam itself, and some of those also get MemberId added. The caller's map is
	 * returned, not copied, so any keys added here also appear in the caller's map.
	 */
	private Map<String,Object> reprocessParam() {
		Map<String,Object> params = new HashMap<String,Object>();
		switch (mParam.mApiMethodId) {
				
/*
 * web	WaWatong/ClassMailList/ClassMailList/Init
 */
			case 100: {
				// String concatenation turns a null role into the four-character text "null", so
				// Role is never a null value in the body.
				params.put("Role", "" + getRoleType());
				params.put("MemberId", getMemeberId());
				break;
			}
			
/*
 * web	WaWatong/ClassMailList/ClassMailListDetail/LoadClassMailListDetail
 */
			case 101: {
				// Any MemberId the caller put in mExtraParam is overwritten with the signed-in
				// member's id; a null map is passed on and stops the request in netRequest.
				params = mParam.mExtraParam;
				if (params!=null) {
					params.put("MemberId", getMemeberId());
				}
				break;
			}
				
/*
 * web	WaWatong/ClassMailList/ClassMailListDetail/LoadPersonalDetails
 */
			case 102: {
				// Ids like this one send the caller's map unchanged, so every field the endpoint
				// needs must be supplied in mExtraParam.
				params = mParam.mExtraParam;
				break;
			}
				
/*
 * web	WaWatong/ClassMailList/ClassMailList/LoadQRCode
 */
			case 103: {
				params = mParam.mExtraParam;
				break;
			}
				
/*
 * web	WaWatong/ApplyJoinClass/ApplyJoinClassList/InitApplyJoinClassList
 */
			case 104: {
				params.put("MemberId", getMemeberId());
				break;
			}
				
/*
 * web	WaWatong/ApplyJoinClass/ApplyJoinClassDetaile/CheckApplyJoinClass
 */
			case 105: {
				params = mParam.mExtraParam;
				break;
			}
				
/*
 * web	WaWatong/ApplyJoinClass/ApplyJoinClassDetaile/DeleteApply
 */
			case 106: {
				params = mParam.mExtraParam;
				break;
			}
				
/*
 * web	WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/SaveApplyNewFriends
 */
			case 107: {
				params = mParam.mExtraParam;
				if (params!=null) {
					params.put("MemberId", getMemeberId());
				}
				break;
			}
				
/*
 * web	WaWatong/ClassMailList/ClassMailList/Search
 */
			case 108: {
				// This case writes into mExtraParam with no null check, so callers of id 108 must
				// always supply a map.
				params = mParam.mExtraParam;
				params.put("Role", "" + getRoleType());
				params.put("MemberId", getMemeberId());
				break;
			}
				
/*
 * web	WaWatong/PersonalMailList/PersonalMailList/SearchPersonalMailList
 */
			case 109: {
				// Same precondition as id 108: mExtraParam must be non-null.
				params = mParam.mExtraParam;
				params.put("MemberId", getMemeberId());
				break;
			}
				
/*
 * web	SubscribeNo/School/School/GetAdvisoryMessageList
 */
			case 110: {
				params = mParam.mExtraParam;
				break;
			}
				
/*
 * web	SubscribeNo/School/School/SaveAdvisoryMessage
 */
			case 111: {
				params = mParam.mExtraParam;
				break;
			}
				
/*
 * web	WeikeSection/WeikeSection/WeikeSection/LoadOutline
 */
			case 112: {
				params = mParam.mExtraParam;
				break;
			}
				
/*
 * web	WeikeSection/WeikeSection/WeikeChapter/LoadCatalog
 */
			case 114: {
				params = mParam.mExtraParam;
				break;
			}
			
/*
 * web	WeikeSection/CrWeikeSection/WeikeCourse/Load
 */
			case 113: {
				params = mParam.mExtraParam;
				break;
			}
			
/*
 * web	WeikeSection/WeikeSection/WeikeSpace/Load
 */
			case 117: {
				params = mParam.mExtraParam;
				break;
			}
			
/*
 * web	WeikeSection/CrWeikeSection/WeikeCourse/SchoolSpaceCatalog
 */
			case 118: {
				params = mParam.mExtraParam;
				break;
			}
			
/*
 * web	WeikeSection/WeikeSection/WeikeChapter/SearchCatalog
 */
			case 119: {
				params = mParam.mExtraParam;
				break;
			}
			
/*
 * web	Workbench/School/Student/SearchStudentByParentId
 */
			case 115: {
				params = mParam.mExtraParam;
				break;
			}
			
/*
 * web	WaWatong/Publish/Publish/Publish
 */
			case 116: {
				// Same precondition as id 108. The retry policy set in netRequest also applies to
				// this id.
				params = mParam.mExtraParam;
				params.put("MemberId", getMemeberId());
				break;
			}

/*
 * web	WaWatong/PersonalMailList/PersonalMailList/InitPersonalMailList
 */
			case 200: {
				// Ids 200 to 202, like 104, need only the member id, so any mExtraParam the caller
				// set is ignored.
				params.put("MemberId", getMemeberId());
				break;
			}
				
/*
 * web	WaWatong/ApplyJoinPersonal/PersonalApplyList/NewFriendsCount
 */
			case 201: {
				params.put("MemberId", getMemeberId());
				break;
			}
				
/*
 * web	WaWatong/ApplyJoinPersonal/PersonalApplyList/InitApplyNewFrienList
 */
			case 202: {
				params.put("MemberId", getMemeberId());
				break;
			}
				
/*
 * web	WaWatong/PersonalMailList/PersonalMailListDetaile/Load
 */
			case 203: {
				params = mParam.mExtraParam;
				break;
			}
				
/*
 * web	WaWatong/PersonalMailList/PersonalMailListDetaile/Delete
 */
			case 204: {
				params = mParam.mExtraParam;
				if (params!=null) {
					params.put("MemberId", getMemeberId());
				}
				break;
			}
				
/*
 * web	WaWatong/PersonalMailList/PersonalMailListDetaile/Update
 */
			case 205: {
				params = mParam.mExtraParam;
				if (params!=null) {
					params.put("MemberId", getMemeberId());
				}
				break;
			}
				
/*
 * web	WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/CheckAApplyNewFriend
 */
			case 206: {
				params = mParam.mExtraParam;
				if (params!=null) {
					params.put("MemberId", getMemeberId());
				}
				break;
			}
				
/*
 * web	WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/DeleteAApplyNewFriend
 */
			case 207: {
				params = mParam.mExtraParam;
				if (params!=null) {
					params.put("MemberId", getMemeberId());
				}
				break;
			}
				
/*
 * web	WaWatong/PersonalMailList/PersonalMailListDetaile/SearchNewFriendList
 */
			case 208: {
				params = mParam.mExtraParam;
				if (params!=null) {
					params.put("MemberId", getMemeberId());
				}
				break;
			}
		
/*
 * web	School/School/School/SearchList
 */
			case 209: {
				params = mParam.mExtraParam;
				break;
			}
				
/*
 * web	WaWatong/InstantChat/InstantChat/GetBasicData
 */
		case 210: {
			// Sent unchanged; translateData parses the whole reply into a ConversationInfoList.
			params = mParam.mExtraParam;
			break;
		}
		
			
			// An unknown id gets an empty map, which netRequest treats as nothing to send.
			default: {
				break;
			}
		}
		
		return params;
	}
	
	/**
	 * Entry point: resolves the URL, then sends. It returns without any callback when mParam is
	 * null or the id has no URL.
	 */
	protected void doTask() {
		if (mParam==null) {
			return;
		}
		
		setUrl();
		
		if (mUrl!=null) {
			netRequest();
		}
	}
		
	/**
	 * Only stores the parameter set; nothing is sent until doTask is called.
	 */
	protected NetEntity(NetApiParam param) {
		super();

		this.mParam = param;
	}
	
	/**
	 * Maps the method id to an endpoint path under the fixed API prefix, e.g. id 201 yields the
	 * prefix followed by /WaWatong/ApplyJoinPersonal/PersonalApplyList/NewFriendsCount. Ids
	 * without a case leave mUrl as it was, which is null for a new entity.
	 */
	private void setUrl() {
		
		String API_URL_PREFIX = "https://api.example/api/mobile";
		
		switch (mParam.mApiMethodId) {
			
/*
 * Contacts
 */
			
			case 100: {
				mUrl = API_URL_PREFIX + "/WaWatong/ClassMailList/ClassMailList/Init";
				break;
			}
			
			case 101: {
				mUrl = API_URL_PREFIX + "/WaWatong/ClassMailList/ClassMailListDetail/LoadClassMailListDetail";
				break;
			}
				
			case 102: {
				mUrl = API_URL_PREFIX + "/WaWatong/ClassMailList/ClassMailListDetail/LoadPersonalDetails";
				break;
			}
				
			case 103: {
				mUrl = API_URL_PREFIX + "/WaWatong/ClassMailList/ClassMailList/LoadQRCode";
				break;
			}
				
			case 104: {
				mUrl = API_URL_PREFIX + "/WaWatong/ApplyJoinClass/ApplyJoinClassList/InitApplyJoinClassList";
				break;
			}
				
			case 105: {
				mUrl = API_URL_PREFIX + "/WaWatong/ApplyJoinClass/ApplyJoinClassDetaile/CheckApplyJoinClass";
				break;
			}
					
			case 106: {
				mUrl = API_URL_PREFIX + "/WaWatong/ApplyJoinClass/ApplyJoinClassDetaile/DeleteApply";
				break;
			}
				
			case 107: {
				mUrl = API_URL_PREFIX + "/WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/SaveApplyNewFriends";
				break;
			}
				
			case 108: {
				mUrl = API_URL_PREFIX + "/WaWatong/ClassMailList/ClassMailList/Search";
				break;
			}
				
			case 109: {
				mUrl = API_URL_PREFIX + "/WaWatong/PersonalMailList/PersonalMailList/SearchPersonalMailList";
				break;
			}
				
			case 110: {
				mUrl = API_URL_PREFIX + "/SubscribeNo/School/School/GetAdvisoryMessageList";
				break;
			}
				
			case 111: {
				mUrl = API_URL_PREFIX + "/SubscribeNo/School/School/SaveAdvisoryMessage";
				break;
			}
			
			case 112: {
				mUrl = API_URL_PREFIX + "/WeikeSection/WeikeSection/WeikeSection/LoadOutline";
				break;
			}
			
			case 114: {
				mUrl = API_URL_PREFIX + "/WeikeSection/WeikeSection/WeikeChapter/LoadCatalog";
				break;
			}
			
			case 113: {
				mUrl = API_URL_PREFIX + "/WeikeSection/CrWeikeSection/WeikeCourse/Load";
				break;
			}
			
			case 117: {
				mUrl = API_URL_PREFIX + "/WeikeSection/WeikeSection/WeikeSpace/Load";
				break;
			}
			
			case 118: {
				mUrl = API_URL_PREFIX + "/WeikeSection/CrWeikeSection/WeikeCourse/SchoolSpaceCatalog";
				break;
			}
			
			case 119: {
				mUrl = API_URL_PREFIX + "/WeikeSection/WeikeSection/WeikeChapter/SearchCatalog";
				break;
			}
			
			case 115: {
				mUrl = API_URL_PREFIX + "/Workbench/School/Student/SearchStudentByParentId";
				break;
			}
			
			case 116: {
				mUrl = API_URL_PREFIX + "/WaWatong/Publish/Publish/Publish";
				break;
			}
			
			case 200: {
				mUrl = API_URL_PREFIX + "/WaWatong/PersonalMailList/PersonalMailList/InitPersonalMailList";
				break;
			}
			
			case 201: {
				mUrl = API_URL_PREFIX + "/WaWatong/ApplyJoinPersonal/PersonalApplyList/NewFriendsCount";
				break;
			}
			
			case 202: {
				mUrl = API_URL_PREFIX + "/WaWatong/ApplyJoinPersonal/PersonalApplyList/InitApplyNewFrienList";
				break;
			}
			
			case 203: {
				mUrl = API_URL_PREFIX + "/WaWatong/PersonalMailList/PersonalMailListDetaile/Load";
				break;
			}
			
			case 204: {
				mUrl = API_URL_PREFIX + "/WaWatong/PersonalMailList/PersonalMailListDetaile/Delete";
				break;
			}
			
			case 205: {
				mUrl = API_URL_PREFIX + "/WaWatong/PersonalMailList/PersonalMailListDetaile/Update";
				break;
			}
			
			case 206: {
				mUrl = API_URL_PREFIX + "/WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/CheckAApplyNewFriend";
				break;
			}
			
			case 207: {
				mUrl = API_URL_PREFIX + "/WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/DeleteAApplyNewFriend";
				break;
			}

			case 208: {
				mUrl = API_URL_PREFIX + "/WaWatong/PersonalMailList/PersonalMailListDetaile/SearchNewFriendList";
				break;
			}
				
			case 209: {
				mUrl = API_URL_PREFIX + "/School/School/School/SearchList";
				break;
			}
				
			case 210: {
				mUrl = API_URL_PREFIX + "/WaWatong/InstantChat/InstantChat/GetBasicData";
				break;
			}
			
			default:
				break;
		}
	}

	/**
	 * Each list helper pulls one named array out of the reply and binds its elements to a pojo
	 * class by fastjson field matching. A missing key yields null, not an empty list, so listeners
	 * must handle null.
	 */
	private Object transSchoolContacts(JSONObject result) {
		JSONArray jArray = result.getJSONArray("SchoolList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), SchoolContacts.class);
		}
		return null;
	}

	private Object transClassContacts(JSONObject result) {
		JSONArray jArray = result.getJSONArray("ClassMailListList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), ClassContacts.class);
		}
		return null;
	}
	
	private Object transClassContactsMemebers(JSONObject result) {
		JSONArray jArray = result.getJSONArray("ClassMailListDetailList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), ClassContactsMemeber.class);
		}
		return null;
	}
	
	private Object transClassContactsMemeberDetail(JSONObject result) {
		JSONArray jArray = result.getJSONArray("PersonalList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), ClassContactsMemeberDetail.class);
		}
		return null;
	}
	
	/**
	 * Whole-object helpers such as this one bind the entire reply, so the pojo's fields must match
	 * the reply's top-level keys.
	 */
	private Object transClassContacts2DCode(JSONObject result) {
		return JSON.parseObject(result.toJSONString(), ClassContacts2DCode.class);
	}

	private Object transPersonalContacts(JSONObject result) {
		JSONArray jArray = result.getJSONArray("PersonalMailListList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), PersonalContacts.class);
		}
		return null;
	}

	private Object transPersonalContactsNewFList(JSONObject result) {
		JSONArray jArray = result.getJSONArray("ApplyJoinPersonalList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), PersonalContactsNewFirend.class);
		}
		return null;
	}

	/**
	 * fastjson's getInteger returns null when ApprovalCount is absent, so the listener can receive
	 * null instead of zero.
	 */
	private Object transPersonalContactsNewFCount(JSONObject result) {
		if (result!=null) {
			return result.getInteger("ApprovalCount");
		}
		return null;
	}

	private Object transPersonalContactsPersonDetail(JSONObject result) {
		return JSON.parseObject(result.toJSONString(), PersonalContactsPersonDetail.class);
	}

	private Object transSchoolAdvisoryCommentsList(JSONObject result) {
		JSONArray jArray = result.getJSONArray("MessageList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), SchoolAdvisoryComment.class);
		}
		return null;
	}

	private Object transPersonalContactsSearchNewFList(JSONObject result) {
		JSONArray jArray = result.getJSONArray("NewFriendList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), PersonalContactsSearchFriendData.class);
		}
		return null;
	}

	private Object transPersonalContactsApprovalList(JSONObject result) {
		JSONArray jArray = result.getJSONArray("ApplyJoinClassList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), Candidate.class);
		}
		return null;
	}
	

	/**
	 * Reads the same SchoolList key as transSchoolContacts but binds the items to
	 * SearchSchoolInfo. Id 209 uses this helper, while ids 100 and 108 use the other.
	 */
	private Object transClassContactsSearchSchoolList(JSONObject result) {
		JSONArray jArray = result.getJSONArray("SchoolList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), SearchSchoolInfo.class);
		}
		return null;
	}
	
	private Object transConversationInfoList(JSONObject result) {
		return JSON.parseObject(result.toJSONString(), ConversationInfoList.class);
	}

	private Object transFamilyContactsList(JSONObject result) {
		JSONArray jArray = result.getJSONArray("StuList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), ClassStudent.class);
		}
		return null;
	}

	private Object transCatalogList(JSONObject result) {
		// The key text must match the server's reply exactly, or this method returns null.
		JSONArray jArray = result.getJSONArray("CalalogList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), Catalog.class);
		}
		return null;
	}

	private Object transSyllabusTypeList(JSONObject result) {
		JSONArray jArray = result.getJSONArray("ScreeningList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), SyllabusType.class);
		}
		return null;
	}

	private Object transSyllabusList(JSONObject result) {
		JSONArray jArray = result.getJSONArray("OutlineList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), Outline.class);
		}
		return null;
	}

	private Object transCatalogCourseList(JSONObject result) {
		JSONArray jArray = result.getJSONArray("SpaceDetialList");
		if (jArray!=null) {
			return JSON.parseArray(jArray.toJSONString(), CatalogCourseInfo.class);
		}
		return null;
	}
	
	/**
	 * Turns a parsed reply into the object passed to the listener's onSuccess, chosen by the same
	 * method id that picked the URL. Lists come back as java.util.List of the pojo, id 201 as an
	 * Integer, ids 103, 203 and 210 as single objects, and write operations as Boolean true.
	 * Exceptions thrown here reach NetEntityListener.parseResponse, which reports them through the
	 * listener's onError.
	 */
	final Object translateData(JSONObject json) {
		// Ids with no case below return the raw JSONObject unchanged.
		Object result = json;
		switch (mParam.mApiMethodId) {
			case 100:
			case 108: {
				result= transSchoolContacts(json);
				break;
			}
		
			case 200:
			case 109: {
				result= transPersonalContacts(json);
				break;
			}
			
			case 202: {
				result= transPersonalContactsNewFList(json);
				break;
			}
				
			case 105:
			case 204:
			case 205: 
			case 107:
			case 207:
			case 206: 
			case 111: 
			case 116: {
				// These ids are treated as acknowledgements: any reply that parses as a JSON
				// object counts as success, and its fields are not read.
				result = true;
				break;
			}
			
			case 201: {
				result = transPersonalContactsNewFCount(json);
				break;
			}
				
			case 104: {
				result = transPersonalContactsApprovalList(json);
				break;
			}
			
			case 203: {
				result = transPersonalContactsPersonDetail(json);
				break;
			}
			
			case 101: {
				result = transClassContactsMemebers(json);
				break;
			}
				
			case 102: {
				result = transClassContactsMemeberDetail(json);
				break;
			}
				
			case 103: {
				result = transClassContacts2DCode(json);
				break;
			}
			
			// Id 106 is also a write and returns true, the same as the group above.
			case 106: {
				result = true;
				break;
			}
			
			case 208: {
				result = transPersonalContactsSearchNewFList(json);
				break;
			}
			
			case 110: {
				result = transSchoolAdvisoryCommentsList(json);
				break;
			}
				
			case 209: {
			result = transClassContactsSearchSchoolList(json);
			break;
			}
				
			case 112: {
				result = transSyllabusList(json);
				break;
			}
				
			case 115: {
				result = transFamilyContactsList(json);
				break;
			}
				
			// Ids 114 and 119 share one reply shape and both yield Catalog lists; in the same way,
			// ids 113 and 118 below both yield SyllabusType lists.
			case 114: 
			case 119: 
				{
				result = transCatalogList(json);
				break;
			}
			
				
			case 113: 
			case 118: 
				{
				result = transSyllabusTypeList(json);
				break;
			}
				
			case 117: {
				result = transCatalogCourseList(json);
				break;
			}
				
			// The whole reply becomes one ConversationInfoList, matching the unchanged body that
			// reprocessParam sends for this id.
			case 210: {
				result = transConversationInfoList(json);
				break;
			}
		}
		
		return result;
	}
}
