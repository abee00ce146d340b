/*
 * Every public call packs its arguments into alternating name and value pairs. It passes them to
 * invoke along with an endpoint name and a model class. invoke builds one form POST, runs it on a
 * fresh single-connection client, checks the status and turns the body into that model through
 * JsonUtil. The class holds no instance state; the only shared values are the static timeout and
 * socket settings and the system property read at each call. Most calls send a session value under
 * the name key; AppVersionCheck, Login and WarnInfo send none. Application-level outcomes are not
 * checked here: callers inspect the ApiError inside the returned model.
 */
package com.zalvivik.hlfengwo.io.swagger.client.api;

import android.util.Base64;

import com.zalvivik.hlfengwo.io.swagger.client.JsonUtil;
import com.zalvivik.hlfengwo.io.swagger.client.model.*;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The backend's calls. Each one posts its arguments, form-encoded in UTF-8 (null ones left out),
 * to {base}/api/{Name} and reads the JSON answer into its model through JsonUtil. The base address
 * is the system property hlfengwo.api.base, read on every call. A failed transport or an HTTP
 * status other than 200 throws.
 */
public class DefaultApi {
  /**
   * Setting this system property points calls at another server. invoke reads it on every call, so
   * a change applies to the next request without rebuilding anything.
   */
  public static final String BASE_PROPERTY = "hlfengwo.api.base";
  /**
   * Used only when the property is unset. Any base must carry scheme and host with no trailing
   * slash, because invoke appends "/api/" directly; a base ending in "/" yields "//api/".
   */
  public static final String DEFAULT_BASE = "http://127.0.0.1:8082";

  /**
   * Connection setup may take up to 10000 ms, and each wait for data on the socket up to 30000 ms,
   * before execute throws.
   */
  private static final RequestConfig CONFIG = RequestConfig.custom()
      .setConnectTimeout(10000).setSocketTimeout(30000).build();
  /** Plain HTTP only: the default client would load the TLS classes, which the platform's old copies shadow. */
  private static final Registry<ConnectionSocketFactory> SOCKETS = RegistryBuilder.<ConnectionSocketFactory>create()
      .register("http", PlainConnectionSocketFactory.getSocketFactory()).build();

  /**
   * Nothing to set up: every call builds its own client, so instances share only the static
   * settings.
   */
  public DefaultApi() {
  }

  /** names and values alternate in params. */
  private <T> T invoke(String name, Class<T> cls, Object... params) throws Exception {
    // Read per call rather than cached; with the property unset, the Login call posts to
    // DEFAULT_BASE followed by "/api/Login".
    String base = System.getProperty(BASE_PROPERTY, DEFAULT_BASE);
    HttpPost post = new HttpPost(base + "/api/" + name);
    post.setConfig(CONFIG);
    List<NameValuePair> form = new ArrayList<NameValuePair>();
    // Steps by two, so params must hold an even count with a String at every even index. An odd
    // count throws ArrayIndexOutOfBoundsException at params[i + 1], and a non-String name throws
    // ClassCastException.
    for (int i = 0; i < params.length; i += 2) {
      // A null value drops the whole pair, so the server sees the field as absent rather than the
      // text "null". String.valueOf turns an Integer 5 or a Long 12 into "5" or "12".
      if (params[i + 1] != null) {
        form.add(new BasicNameValuePair((String) params[i], String.valueOf(params[i + 1])));
      }
    }
    // UTF-8 makes each Chinese title or content character go out as its UTF-8 bytes in percent
    // escapes; an empty form still sends an empty body.
    post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
    // A new client and connection manager are built and closed on every call, so no connection is
    // reused between calls. With only the http scheme registered, a base starting with https fails
    // inside execute.
    try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(SOCKETS)).build();
         CloseableHttpResponse response = client.execute(post)) {
      // The body is read before the status is checked, so the entity is consumed either way. On a
      // non-200 answer the text is discarded and only the name and code reach the exception.
      String json = EntityUtils.toString(response.getEntity(), "UTF-8");
      int status = response.getStatusLine().getStatusCode();
      // Exactly 200 passes; any other code, including other 2xx codes, throws with a message such
      // as "Login: HTTP 500".
      if (status != 200) {
        throw new IOException(name + ": HTTP " + status);
      }
      // Only transport and HTTP status are checked here, so a 200 answer whose error block holds a
      // nonzero code comes back normally for the caller to judge.
      return JsonUtil.<T>deserializeToObject(json, cls);
    }
  }

  /** 版本检查：strKey为最新版本号，strValue为安装包url */
  public StrKVPair apiAppVersionCheckPost(Integer clientType) throws Exception {
    // Sends no key; a null clientType leaves the form empty.
    return invoke("AppVersionCheck", StrKVPair.class, "clientType", clientType);
  }

  /** 传感器两个日期之间的历史数据和简要信息 */
  public DataHistoryResult apiDataHistoryPost(String key, String fieldId, String type, String startDate, String endDate, String monitorId) throws Exception {
    // The dates go out as the caller's strings, unparsed and unchecked, so their format rests
    // entirely with the caller.
    return invoke("DataHistory", DataHistoryResult.class, "key", key, "fieldId", fieldId, "type", type, "startDate", startDate, "endDate", endDate, "monitorId", monitorId);
  }

  /** 收藏/取消收藏交流 */
  public ApiError apiDiscussFavoritePost(String key, Integer id) throws Exception {
    return invoke("DiscussFavorite", ApiError.class, "key", key, "id", id);
  }

  /** 作物类别 */
  public GrowClassifyList apiDiscussGrowClassfiesPost(String key) throws Exception {
    return invoke("DiscussGrowClassfies", GrowClassifyList.class, "key", key);
  }

  /** 交流详情 */
  public DiscussBriefResult apiDiscussInfoBasicPost(Integer id, String key) throws Exception {
    return invoke("DiscussInfoBasic", DiscussBriefResult.class, "id", id, "key", key);
  }

  /** 交流的回复列表 */
  public ReplyBriefList apiDiscussInfoRepliesPost(Integer id, Integer size, Integer start, String key) throws Exception {
    return invoke("DiscussInfoReplies", ReplyBriefList.class, "id", id, "size", size, "start", start, "key", key);
  }

  /** 点赞/取消点赞交流 */
  public ApiError apiDiscussLikePost(String key, Integer id) throws Exception {
    return invoke("DiscussLike", ApiError.class, "key", key, "id", id);
  }

  /** 交流列表，按类型、作物筛选，按排序方式排序 */
  public DiscussBriefList apiDiscussListPost(Integer size, Integer start, String key, Integer discussType, Integer growClassify, String orderType, String keyword) throws Exception {
    // Any filter or the keyword may be null, in which case that field is left out of the request
    // rather than sent empty.
    return invoke("DiscussList", DiscussBriefList.class, "size", size, "start", start, "key", key, "discussType", discussType, "growClassify", growClassify, "orderType", orderType, "keyword", keyword);
  }

  /** 交流排序方式 */
  public OrderTypeList apiDiscussOrderTypesPost(String key) throws Exception {
    return invoke("DiscussOrderTypes", OrderTypeList.class, "key", key);
  }

  /** 发布提问(discussType 1)或经验分享(2)；图片随同一请求上传，每张Base64编码，逗号相连 */
  public ApiError apiDiscussPublishPost(String key, Integer discussType, Integer growClassify, String title, String content, Integer fieldId, List<byte[]> imgs) throws Exception {
    // All images are joined into one string before the call, so every picture travels inside the
    // same form body. Base64 grows each image by about a third over its raw size.
    StringBuilder pics = new StringBuilder();
    // imgs must not be null or the loop throws NullPointerException. An empty list yields an empty
    // string, which is still sent as an imgs field with no value.
    for (byte[] img : imgs) {
      // NO_WRAP keeps each encoding free of line breaks, and the Base64 alphabet has no comma, so
      // the string splits cleanly on commas. Two images encoding to a and b give "a,b".
      pics.append(pics.length() > 0 ? "," : "").append(Base64.encodeToString(img, Base64.NO_WRAP));
    }
    return invoke("DiscussPublish", ApiError.class, "key", key, "discussType", discussType, "growClassify", growClassify, "title", title, "content", content, "fieldId", fieldId, "imgs", pics.toString());
  }

  /** 评论一条回复 */
  public ApiError apiDiscussReplyCommentPost(String key, String content, Integer replyId) throws Exception {
    return invoke("DiscussReplyComment", ApiError.class, "key", key, "content", content, "replyId", replyId);
  }

  /** 点赞/取消点赞回复 */
  public ApiError apiDiscussReplyLikePost(String key, Integer replyId) throws Exception {
    return invoke("DiscussReplyLike", ApiError.class, "key", key, "replyId", replyId);
  }

  /** 回复交流 */
  public ApiError apiDiscussReplyPost(String key, String content, Integer id) throws Exception {
    return invoke("DiscussReply", ApiError.class, "key", key, "content", content, "id", id);
  }

  /** 交流类型 */
  public DiscussTypeList apiDiscussTypesPost(String key) throws Exception {
    return invoke("DiscussTypes", DiscussTypeList.class, "key", key);
  }

  /** 权威专家列表 */
  public ExpertList apiExpertAuthlistPost(Integer size, Integer start, String key) throws Exception {
    return invoke("ExpertAuthlist", ExpertList.class, "size", size, "start", start, "key", key);
  }

  /** 经验专家列表 */
  public ExpertList apiExpertExplistPost(Integer size, Integer start, String key) throws Exception {
    return invoke("ExpertExplist", ExpertList.class, "size", size, "start", start, "key", key);
  }

  /** 关注/取消关注 */
  public ApiError apiExpertFollowPost(String key, String expertId) throws Exception {
    // expertId is a String here while most other ids are Integers; it is sent exactly as given.
    return invoke("ExpertFollow", ApiError.class, "key", key, "expertId", expertId);
  }

  /** 监测点的设备，type：1-只要摄像头，其他-全部 */
  public DeviceList apiFieldDevicesPost(String key, Integer type, Long fieldId, String monitorId) throws Exception {
    // fieldId is a Long and monitorId a String; both reach the form as text, and a null type omits
    // that field.
    return invoke("FieldDevices", DeviceList.class, "key", key, "type", type, "fieldId", fieldId, "monitorId", monitorId);
  }

  /** 我的地块 */
  public FieldList apiFieldListPost(String key, String keyword) throws Exception {
    return invoke("FieldList", FieldList.class, "key", key, "keyword", keyword);
  }

  /** 监测点的末端数据 */
  public TimeInfoList apiFieldTimeInfoPost(String key, String fieldId, String monitorId) throws Exception {
    return invoke("FieldTimeInfo", TimeInfoList.class, "key", key, "fieldId", fieldId, "monitorId", monitorId);
  }

  /** 首页最新交流 */
  public DiscussBriefList apiIndexDiscussPost(String key) throws Exception {
    return invoke("IndexDiscuss", DiscussBriefList.class, "key", key);
  }

  /** 首页示范地块 */
  public FieldList apiIndexFieldsPost(String key) throws Exception {
    return invoke("IndexFields", FieldList.class, "key", key);
  }

  /** 首页新闻 */
  public NewsBriefList apiIndexNewsPost(String key) throws Exception {
    return invoke("IndexNews", NewsBriefList.class, "key", key);
  }

  /** 登录 */
  public LoginResult apiLoginPost(String mobile, String password, Integer clientType, String version) throws Exception {
    // Unlike most calls it carries no key field.
    return invoke("Login", LoginResult.class, "mobile", mobile, "password", password, "clientType", clientType, "version", version);
  }

  /** 退出登录 */
  public ApiError apiLogoutPost(String key, Integer clientType, String version) throws Exception {
    return invoke("Logout", ApiError.class, "key", key, "clientType", clientType, "version", version);
  }

  /** 地块的监测点 */
  public MonitorList apiMonitorListPost(String key, String fieldId) throws Exception {
    return invoke("MonitorList", MonitorList.class, "key", key, "fieldId", fieldId);
  }

  /** 我的经验分享 */
  public DiscussBriefList apiMyExperiencesPost(String key, Integer size, Integer start) throws Exception {
    return invoke("MyExperiences", DiscussBriefList.class, "key", key, "size", size, "start", start);
  }

  /** 删除一条收藏的经验分享，id为空时清空 */
  public ApiError apiMyFavoriteExperiencesClearPost(String key, String id) throws Exception {
    // A null id leaves the field out entirely, while an empty string sends "id=" with no value.
    // Callers choose between the two when asking to clear everything.
    return invoke("MyFavoriteExperiencesClear", ApiError.class, "key", key, "id", id);
  }

  /** 收藏的经验分享 */
  public DiscussBriefList apiMyFavoriteExperiencesPost(String key, Integer size, Integer start) throws Exception {
    return invoke("MyFavoriteExperiences", DiscussBriefList.class, "key", key, "size", size, "start", start);
  }

  /** 删除一条收藏的问题，id为空时清空 */
  public ApiError apiMyFavoriteQuestionsClearPost(String key, String id) throws Exception {
    return invoke("MyFavoriteQuestionsClear", ApiError.class, "key", key, "id", id);
  }

  /** 收藏的问题 */
  public DiscussBriefList apiMyFavoriteQuestionsPost(String key, Integer size, Integer start) throws Exception {
    return invoke("MyFavoriteQuestions", DiscussBriefList.class, "key", key, "size", size, "start", start);
  }

  /** 删除一条收藏的农技，id为空时清空 */
  public ApiError apiMyFavoriteTechesClearPost(String key, String id) throws Exception {
    return invoke("MyFavoriteTechesClear", ApiError.class, "key", key, "id", id);
  }

  /** 收藏的农技 */
  public TechList apiMyFavoriteTechesPost(String key, Integer size, Integer start) throws Exception {
    return invoke("MyFavoriteTeches", TechList.class, "key", key, "size", size, "start", start);
  }

  /** 关注的权威专家 */
  public ExpertList apiMyFollowedAuthExpertsPost(String key, Integer size, Integer start) throws Exception {
    return invoke("MyFollowedAuthExperts", ExpertList.class, "key", key, "size", size, "start", start);
  }

  /** 关注的经验专家 */
  public ExpertList apiMyFollowedExpExpertsPost(String key, Integer size, Integer start) throws Exception {
    return invoke("MyFollowedExpExperts", ExpertList.class, "key", key, "size", size, "start", start);
  }

  /** 关注的农户 */
  public ExpertList apiMyFollowedFarmersPost(String key, Integer size, Integer start) throws Exception {
    return invoke("MyFollowedFarmers", ExpertList.class, "key", key, "size", size, "start", start);
  }

  /** 我的问题 */
  public DiscussBriefList apiMyQuestionsPost(String key, Integer size, Integer start) throws Exception {
    return invoke("MyQuestions", DiscussBriefList.class, "key", key, "size", size, "start", start);
  }

  /** 新闻频道 */
  public NewsChannelList apiNewsChannelsPost(String key) throws Exception {
    return invoke("NewsChannels", NewsChannelList.class, "key", key);
  }

  /** 频道的新闻和头条 */
  public NewsList apiNewsListPost(Integer size, Integer start, String key, Integer channelId, String keyword) throws Exception {
    // A null keyword is omitted, so callers that are not searching can pass null.
    return invoke("NewsList", NewsList.class, "size", size, "start", start, "key", key, "channelId", channelId, "keyword", keyword);
  }

  /** 删除一条通知消息，id为空时清空 */
  public ApiError apiNoticeMessagesClearPost(String key, String id) throws Exception {
    // Same null-versus-empty distinction for id as the favourite-clearing calls.
    return invoke("NoticeMessagesClear", ApiError.class, "key", key, "id", id);
  }

  /** 通知消息设为已读 */
  public ApiError apiNoticeMessagesInfoPost(String key, String id) throws Exception {
    return invoke("NoticeMessagesInfo", ApiError.class, "key", key, "id", id);
  }

  /** 通知消息 */
  public MessageList apiNoticeMessagesPost(String key, Integer size, Integer start) throws Exception {
    return invoke("NoticeMessages", MessageList.class, "key", key, "size", size, "start", start);
  }

  /** 个人中心信息 */
  public PersonalResult apiPersonalInfoPost(String key) throws Exception {
    return invoke("PersonalInfo", PersonalResult.class, "key", key);
  }

  /** 地块问题的回答和图片 */
  public QuestionInfoResult apiQuestionInfoPost(String key, String questionId) throws Exception {
    return invoke("QuestionInfo", QuestionInfoResult.class, "key", key, "questionId", questionId);
  }

  /** 地块的问题 */
  public QuestionList apiQuestionListPost(String key, String fieldId) throws Exception {
    return invoke("QuestionList", QuestionList.class, "key", key, "fieldId", fieldId);
  }

  /** 回答地块问题 */
  public ApiError apiReplyQuestionPost(String key, String questionId, String content) throws Exception {
    return invoke("ReplyQuestion", ApiError.class, "key", key, "questionId", questionId, "content", content);
  }

  /** 修改密码 */
  public ApiError apiResetPasswordPost(String key, String oldPassword, String newPassword, String repeatPassword) throws Exception {
    return invoke("ResetPassword", ApiError.class, "key", key, "oldPassword", oldPassword, "newPassword", newPassword, "repeatPassword", repeatPassword);
  }

  /** 设置监测点显示的传感器，ids以逗号分隔 */
  public ApiError apiSensorDisplaySetPost(String key, String monitorId, String ids) throws Exception {
    // ids is passed through unchanged, e.g. "3,7,9"; the form encoding turns each comma into %2C.
    return invoke("SensorDisplaySet", ApiError.class, "key", key, "monitorId", monitorId, "ids", ids);
  }

  /** 监测点的传感器类型和显示设置 */
  public SensorTypeResult apiSensorTypeListPost(String key, String monitorId) throws Exception {
    return invoke("SensorTypeList", SensorTypeResult.class, "key", key, "monitorId", monitorId);
  }

  /** 删除一条系统消息，id为空时清空 */
  public ApiError apiSystemMessagesClearPost(String key, String id) throws Exception {
    // Same null-versus-empty distinction for id as the other clearing calls.
    return invoke("SystemMessagesClear", ApiError.class, "key", key, "id", id);
  }

  /** 系统消息设为已读 */
  public ApiError apiSystemMessagesInfoPost(String key, String id) throws Exception {
    return invoke("SystemMessagesInfo", ApiError.class, "key", key, "id", id);
  }

  /** 系统消息 */
  public MessageList apiSystemMessagesPost(String key, Integer size, Integer start) throws Exception {
    return invoke("SystemMessages", MessageList.class, "key", key, "size", size, "start", start);
  }

  /** 收藏/取消收藏农技 */
  public ApiError apiTechFavoritePost(String key, Integer id) throws Exception {
    return invoke("TechFavorite", ApiError.class, "key", key, "id", id);
  }

  /** 点赞/取消点赞农技 */
  public ApiError apiTechLikePost(String key, Integer id) throws Exception {
    return invoke("TechLike", ApiError.class, "key", key, "id", id);
  }

  /** 农技列表，按类型、作物筛选 */
  public TechList apiTechListPost(Integer size, Integer start, String key, Integer techType, Integer growClassify, String keyword) throws Exception {
    return invoke("TechList", TechList.class, "size", size, "start", start, "key", key, "techType", techType, "growClassify", growClassify, "keyword", keyword);
  }

  /** 农技类型 */
  public TechTypeList apiTechTypesPost(String key) throws Exception {
    return invoke("TechTypes", TechTypeList.class, "key", key);
  }

  /** 农技阅读数加一 */
  public ApiError apiTechViewPost(Integer id, String key) throws Exception {
    // id comes before key here, the reverse of most calls; this only changes field order in the
    // body.
    return invoke("TechView", ApiError.class, "id", id, "key", key);
  }

  /** 警报设为已读 */
  public ApiError apiWarnInfoPost(String id) throws Exception {
    // Sends no key, so the warning id alone picks the record.
    return invoke("WarnInfo", ApiError.class, "id", id);
  }

  /** 地块的警报 */
  public WarnList apiWarnListPost(String key, String fieldId, Integer size, Integer start, String keyword) throws Exception {
    // size and start page the list like the other listing calls; nulls simply drop those fields.
    return invoke("WarnList", WarnList.class, "key", key, "fieldId", fieldId, "size", size, "start", start, "keyword", keyword);
  }

  /** 经纬度所在地的天气 */
  public WeatherResult apiWeatherInfoPost(String key, String lon, String lat) throws Exception {
    // Longitude and latitude go out as the caller's strings, so their precision and formatting are
    // kept exactly.
    return invoke("WeatherInfo", WeatherResult.class, "key", key, "lon", lon, "lat", lat);
  }
}
