/*
 * Converts between JSON text and the client's model classes with Gson. One static GsonBuilder is
 * configured once in the static block and gives a new Gson on every call. serialize writes any
 * object. The two deserialize methods first turn the target class into a Gson Type by checking its
 * simple name against a fixed table of model names, then parse. deserializeToList wraps the
 * matched model in List and deserializeToObject uses it as is. Both fall back to Object for names
 * not in the table, and the table appears twice, so a model parses as its own class only through
 * the method whose table lists it.
 */
package com.zalvivik.hlfengwo.io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.DataHistory;
import com.zalvivik.hlfengwo.io.swagger.client.model.DataHistoryResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.DeviceList;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBriefResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussTypeList;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkField;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkMonitor;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkQuestion;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkWarn;
import com.zalvivik.hlfengwo.io.swagger.client.model.DvcCjsb;
import com.zalvivik.hlfengwo.io.swagger.client.model.ExpertBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.ExpertList;
import com.zalvivik.hlfengwo.io.swagger.client.model.FieldBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.FieldBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.FieldList;
import com.zalvivik.hlfengwo.io.swagger.client.model.FieldResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.GrowClassifyList;
import com.zalvivik.hlfengwo.io.swagger.client.model.GrowProblemList;
import com.zalvivik.hlfengwo.io.swagger.client.model.GrowTimeList;
import com.zalvivik.hlfengwo.io.swagger.client.model.ImageList;
import com.zalvivik.hlfengwo.io.swagger.client.model.ImageResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.IntKVPair;
import com.zalvivik.hlfengwo.io.swagger.client.model.LoginResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.Message;
import com.zalvivik.hlfengwo.io.swagger.client.model.MessageList;
import com.zalvivik.hlfengwo.io.swagger.client.model.MessageResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.MonitorList;
import com.zalvivik.hlfengwo.io.swagger.client.model.MonitorResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsChannel;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsChannelList;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsList;
import com.zalvivik.hlfengwo.io.swagger.client.model.NumberResp;
import com.zalvivik.hlfengwo.io.swagger.client.model.OrderTypeList;
import com.zalvivik.hlfengwo.io.swagger.client.model.PersonalNotice;
import com.zalvivik.hlfengwo.io.swagger.client.model.PersonalResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.QuestionInfoResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.QuestionList;
import com.zalvivik.hlfengwo.io.swagger.client.model.ReplyBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.ReplyBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.SensorType;
import com.zalvivik.hlfengwo.io.swagger.client.model.SensorTypeResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.SetUp;
import com.zalvivik.hlfengwo.io.swagger.client.model.StrKVPair;
import com.zalvivik.hlfengwo.io.swagger.client.model.StringResp;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechList;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechTypeList;
import com.zalvivik.hlfengwo.io.swagger.client.model.TimeInfo;
import com.zalvivik.hlfengwo.io.swagger.client.model.TimeInfoList;
import com.zalvivik.hlfengwo.io.swagger.client.model.User;
import com.zalvivik.hlfengwo.io.swagger.client.model.UserList;
import com.zalvivik.hlfengwo.io.swagger.client.model.UserResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.WarnList;
import com.zalvivik.hlfengwo.io.swagger.client.model.WarnResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.WeatherInfo;
import com.zalvivik.hlfengwo.io.swagger.client.model.WeatherResult;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Every member is static; callers use the methods directly and never need an instance.
 */
public class JsonUtil {
    /**
     * Public and mutable. Any setting added to it from elsewhere applies to every Gson that
     * getGson builds afterward, but not to Gson instances already handed out.
     */
    public static GsonBuilder gsonBuilder = new GsonBuilder();

    static {
        // Makes serialize write null fields as explicit nulls. For example, a model whose single
        // field holds null becomes an object with that key mapped to null, not an empty object {}.
        gsonBuilder.serializeNulls();
        // Date fields are formatted with this pattern: milliseconds, then a numeric zone offset
        // such as +0800. The static block runs before any static method can be called, so getGson
        // always sees both settings.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    /**
     * Builds a new Gson from the builder on each call, so every serialize or deserialize pays the
     * build cost. The builder's settings are read at that moment.
     */
    public static Gson getGson() {
        return gsonBuilder.create();
    }

    /**
     * Output follows the null and date settings from the static block. A null obj gives the
     * four-character string null.
     */
    public static String serialize(Object obj) {
        return getGson().toJson(obj);
    }

    /**
     * Parses a JSON array into a List of the model matched from cls. For example, an array of two
     * objects with User.class resolves to List<User> and yields a two-element list. T is inferred
     * from the caller's assignment with no check at run time. A null jsonString gives null, as
     * Gson's fromJson does for null input.
     */
    public static <T> T deserializeToList(String jsonString, Class cls) {
        return getGson().fromJson(jsonString, getListTypeForDeserialization(cls));

    }

    /**
     * Parses a single JSON object into the model matched from cls; with UserResult.class the
     * result is a UserResult. As with the list form, T is unchecked here, and a null jsonString
     * gives null.
     */
    public static <T> T deserializeToObject(String jsonString, Class cls) {
        return getGson().fromJson(jsonString, getTypeForDeserialization(cls));
    }

    /**
     * Returns List<X>, where X is the model whose simple name equals cls's simple name, ignoring
     * case. Checks run top to bottom and the first hit returns. Only the simple name counts, so a
     * class with the same name in another package, or one that differs only in letter case,
     * resolves to the model listed here. A null cls throws NullPointerException at getSimpleName.
     */
    public static Type getListTypeForDeserialization(Class cls) {
        String className = cls.getSimpleName();

        // Each branch builds an anonymous TypeToken subclass. The subclass keeps the full generic
        // type List<ExpertBrief> at run time, which a plain class literal loses to erasure.
        // Without it, Gson could not know the element class and would build maps instead of
        // ExpertBrief objects.
        if ("ExpertBrief".equalsIgnoreCase(className)) {
            return new TypeToken<List<ExpertBrief>>() {
            }.getType();
        }

        if ("ExpertList".equalsIgnoreCase(className)) {
            return new TypeToken<List<ExpertList>>() {
            }.getType();
        }

        if ("OrderTypeList".equalsIgnoreCase(className)) {
            return new TypeToken<List<OrderTypeList>>() {
            }.getType();
        }

        if ("DiscussTypeList".equalsIgnoreCase(className)) {
            return new TypeToken<List<DiscussTypeList>>() {
            }.getType();
        }

        if ("TechTypeList".equalsIgnoreCase(className)) {
            return new TypeToken<List<TechTypeList>>() {
            }.getType();
        }

        if ("GrowClassifyList".equalsIgnoreCase(className)) {
            return new TypeToken<List<GrowClassifyList>>() {
            }.getType();
        }

        if ("GrowTimeList".equalsIgnoreCase(className)) {
            return new TypeToken<List<GrowTimeList>>() {
            }.getType();
        }

        if ("GrowProblemList".equalsIgnoreCase(className)) {
            return new TypeToken<List<GrowProblemList>>() {
            }.getType();
        }

        // equalsIgnoreCase compares whole strings, not prefixes, so ReplyBrief never matches
        // ReplyBriefList. Each name needs its own branch, and the order of branches does not
        // change any result.
        if ("ReplyBrief".equalsIgnoreCase(className)) {
            return new TypeToken<List<ReplyBrief>>() {
            }.getType();
        }

        if ("ReplyBriefList".equalsIgnoreCase(className)) {
            return new TypeToken<List<ReplyBriefList>>() {
            }.getType();
        }

        if ("DiscussBrief".equalsIgnoreCase(className)) {
            return new TypeToken<List<DiscussBrief>>() {
            }.getType();
        }

        if ("DiscussBriefList".equalsIgnoreCase(className)) {
            return new TypeToken<List<DiscussBriefList>>() {
            }.getType();
        }

        // The lookup never unwraps a wrapper model. Asking for DiscussBriefResult gives
        // List<DiscussBriefResult>, the same shape as for plain models such as DiscussBrief.
        if ("DiscussBriefResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<DiscussBriefResult>>() {
            }.getType();
        }

        if ("TechBrief".equalsIgnoreCase(className)) {
            return new TypeToken<List<TechBrief>>() {
            }.getType();
        }

        if ("TechList".equalsIgnoreCase(className)) {
            return new TypeToken<List<TechList>>() {
            }.getType();
        }

        if ("NewsBrief".equalsIgnoreCase(className)) {
            return new TypeToken<List<NewsBrief>>() {
            }.getType();
        }

        if ("NewsBriefList".equalsIgnoreCase(className)) {
            return new TypeToken<List<NewsBriefList>>() {
            }.getType();
        }

        // NewsList, NewsBriefList and NewsBrief are three separate entries. Passing
        // NewsBrief.class asks for a list of briefs, while NewsBriefList.class asks for a list of
        // NewsBriefList objects.
        if ("NewsList".equalsIgnoreCase(className)) {
            return new TypeToken<List<NewsList>>() {
            }.getType();
        }

        if ("NewsChannel".equalsIgnoreCase(className)) {
            return new TypeToken<List<NewsChannel>>() {
            }.getType();
        }

        if ("NewsChannelList".equalsIgnoreCase(className)) {
            return new TypeToken<List<NewsChannelList>>() {
            }.getType();
        }

        if ("DkWarn".equalsIgnoreCase(className)) {
            return new TypeToken<List<DkWarn>>() {
            }.getType();
        }

        if ("DkMonitor".equalsIgnoreCase(className)) {
            return new TypeToken<List<DkMonitor>>() {
            }.getType();
        }

        if ("DkQuestion".equalsIgnoreCase(className)) {
            return new TypeToken<List<DkQuestion>>() {
            }.getType();
        }

        if ("TimeInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<TimeInfo>>() {
            }.getType();
        }

        if ("DvcCjsb".equalsIgnoreCase(className)) {
            return new TypeToken<List<DvcCjsb>>() {
            }.getType();
        }

        if ("WeatherInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<WeatherInfo>>() {
            }.getType();
        }

        if ("DkField".equalsIgnoreCase(className)) {
            return new TypeToken<List<DkField>>() {
            }.getType();
        }

        if ("FieldBrief".equalsIgnoreCase(className)) {
            return new TypeToken<List<FieldBrief>>() {
            }.getType();
        }

        if ("FieldBriefList".equalsIgnoreCase(className)) {
            return new TypeToken<List<FieldBriefList>>() {
            }.getType();
        }

        // User is one of three User-named entries, alongside UserResult and UserList further down.
        // Full-name comparison keeps them apart even though one name begins the others.
        if ("User".equalsIgnoreCase(className)) {
            return new TypeToken<List<User>>() {
            }.getType();
        }

        if ("SensorType".equalsIgnoreCase(className)) {
            return new TypeToken<List<SensorType>>() {
            }.getType();
        }

        if ("PersonalNotice".equalsIgnoreCase(className)) {
            return new TypeToken<List<PersonalNotice>>() {
            }.getType();
        }

        if ("Message".equalsIgnoreCase(className)) {
            return new TypeToken<List<Message>>() {
            }.getType();
        }

        if ("SetUp".equalsIgnoreCase(className)) {
            return new TypeToken<List<SetUp>>() {
            }.getType();
        }

        if ("MessageList".equalsIgnoreCase(className)) {
            return new TypeToken<List<MessageList>>() {
            }.getType();
        }

        if ("MessageResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<MessageResult>>() {
            }.getType();
        }

        if ("SensorTypeResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<SensorTypeResult>>() {
            }.getType();
        }

        if ("DataHistoryResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<DataHistoryResult>>() {
            }.getType();
        }

        // DataHistory is checked after DataHistoryResult. This causes no mismatch, because a
        // shorter name is never matched against part of a longer one.
        if ("DataHistory".equalsIgnoreCase(className)) {
            return new TypeToken<List<DataHistory>>() {
            }.getType();
        }

        if ("WarnResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<WarnResult>>() {
            }.getType();
        }

        if ("WarnList".equalsIgnoreCase(className)) {
            return new TypeToken<List<WarnList>>() {
            }.getType();
        }

        if ("MonitorResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<MonitorResult>>() {
            }.getType();
        }

        if ("MonitorList".equalsIgnoreCase(className)) {
            return new TypeToken<List<MonitorList>>() {
            }.getType();
        }

        if ("QuestionList".equalsIgnoreCase(className)) {
            return new TypeToken<List<QuestionList>>() {
            }.getType();
        }

        if ("QuestionInfoResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<QuestionInfoResult>>() {
            }.getType();
        }

        if ("WeatherResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<WeatherResult>>() {
            }.getType();
        }

        if ("UserResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserResult>>() {
            }.getType();
        }

        if ("PersonalResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<PersonalResult>>() {
            }.getType();
        }

        if ("UserList".equalsIgnoreCase(className)) {
            return new TypeToken<List<UserList>>() {
            }.getType();
        }

        if ("TimeInfoList".equalsIgnoreCase(className)) {
            return new TypeToken<List<TimeInfoList>>() {
            }.getType();
        }

        if ("DeviceList".equalsIgnoreCase(className)) {
            return new TypeToken<List<DeviceList>>() {
            }.getType();
        }

        if ("FieldList".equalsIgnoreCase(className)) {
            return new TypeToken<List<FieldList>>() {
            }.getType();
        }

        if ("ImageList".equalsIgnoreCase(className)) {
            return new TypeToken<List<ImageList>>() {
            }.getType();
        }

        if ("ImageResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<ImageResult>>() {
            }.getType();
        }

        if ("FieldResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<FieldResult>>() {
            }.getType();
        }

        if ("LoginResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<LoginResult>>() {
            }.getType();
        }

        // NumberResp and StringResp resolve to their own model classes, so each array element is
        // read into that class's fields rather than as a bare JSON number or string.
        if ("NumberResp".equalsIgnoreCase(className)) {
            return new TypeToken<List<NumberResp>>() {
            }.getType();
        }

        if ("StringResp".equalsIgnoreCase(className)) {
            return new TypeToken<List<StringResp>>() {
            }.getType();
        }

        if ("StrKVPair".equalsIgnoreCase(className)) {
            return new TypeToken<List<StrKVPair>>() {
            }.getType();
        }

        if ("IntKVPair".equalsIgnoreCase(className)) {
            return new TypeToken<List<IntKVPair>>() {
            }.getType();
        }

        // Last named entry. A model added to the client needs a branch here and one in
        // getTypeForDeserialization, or calls for it reach the Object fallback below.
        if ("ApiError".equalsIgnoreCase(className)) {
            return new TypeToken<List<ApiError>>() {
            }.getType();
        }

        // Unmatched names get List<Object>, so Gson builds each element from its JSON shape:
        // objects become LinkedTreeMap, numbers Double, arrays lists. For example, an array
        // holding one object with id 3 yields a list with one map whose id is 3.0.
        return new TypeToken<List<Object>>() {
        }.getType();
    }

    /**
     * Same name lookup as getListTypeForDeserialization but without the List wrapper. When cls is
     * itself one of the listed models, the returned Type is that class.
     */
    public static Type getTypeForDeserialization(Class cls) {
        String className = cls.getSimpleName();

        // Equivalent to ExpertBrief as a plain Type, because the model takes no type arguments;
        // the anonymous TypeToken just captures it the same way as the list table does.
        if ("ExpertBrief".equalsIgnoreCase(className)) {
            return new TypeToken<ExpertBrief>() {
            }.getType();
        }

        if ("ExpertList".equalsIgnoreCase(className)) {
            return new TypeToken<ExpertList>() {
            }.getType();
        }

        if ("OrderTypeList".equalsIgnoreCase(className)) {
            return new TypeToken<OrderTypeList>() {
            }.getType();
        }

        if ("DiscussTypeList".equalsIgnoreCase(className)) {
            return new TypeToken<DiscussTypeList>() {
            }.getType();
        }

        if ("TechTypeList".equalsIgnoreCase(className)) {
            return new TypeToken<TechTypeList>() {
            }.getType();
        }

        if ("GrowClassifyList".equalsIgnoreCase(className)) {
            return new TypeToken<GrowClassifyList>() {
            }.getType();
        }

        if ("GrowTimeList".equalsIgnoreCase(className)) {
            return new TypeToken<GrowTimeList>() {
            }.getType();
        }

        if ("GrowProblemList".equalsIgnoreCase(className)) {
            return new TypeToken<GrowProblemList>() {
            }.getType();
        }

        if ("ReplyBrief".equalsIgnoreCase(className)) {
            return new TypeToken<ReplyBrief>() {
            }.getType();
        }

        if ("ReplyBriefList".equalsIgnoreCase(className)) {
            return new TypeToken<ReplyBriefList>() {
            }.getType();
        }

        if ("DiscussBrief".equalsIgnoreCase(className)) {
            return new TypeToken<DiscussBrief>() {
            }.getType();
        }

        // Matched on the full name only, so DiscussBrief and DiscussBriefResult resolve to their
        // own entries and never to DiscussBriefList.
        if ("DiscussBriefList".equalsIgnoreCase(className)) {
            return new TypeToken<DiscussBriefList>() {
            }.getType();
        }

        if ("DiscussBriefResult".equalsIgnoreCase(className)) {
            return new TypeToken<DiscussBriefResult>() {
            }.getType();
        }

        if ("TechBrief".equalsIgnoreCase(className)) {
            return new TypeToken<TechBrief>() {
            }.getType();
        }

        if ("TechList".equalsIgnoreCase(className)) {
            return new TypeToken<TechList>() {
            }.getType();
        }

        if ("NewsBrief".equalsIgnoreCase(className)) {
            return new TypeToken<NewsBrief>() {
            }.getType();
        }

        if ("NewsBriefList".equalsIgnoreCase(className)) {
            return new TypeToken<NewsBriefList>() {
            }.getType();
        }

        if ("NewsList".equalsIgnoreCase(className)) {
            return new TypeToken<NewsList>() {
            }.getType();
        }

        if ("NewsChannel".equalsIgnoreCase(className)) {
            return new TypeToken<NewsChannel>() {
            }.getType();
        }

        if ("NewsChannelList".equalsIgnoreCase(className)) {
            return new TypeToken<NewsChannelList>() {
            }.getType();
        }

        if ("DkWarn".equalsIgnoreCase(className)) {
            return new TypeToken<DkWarn>() {
            }.getType();
        }

        if ("DkMonitor".equalsIgnoreCase(className)) {
            return new TypeToken<DkMonitor>() {
            }.getType();
        }

        if ("DkQuestion".equalsIgnoreCase(className)) {
            return new TypeToken<DkQuestion>() {
            }.getType();
        }

        if ("TimeInfo".equalsIgnoreCase(className)) {
            return new TypeToken<TimeInfo>() {
            }.getType();
        }

        if ("DvcCjsb".equalsIgnoreCase(className)) {
            return new TypeToken<DvcCjsb>() {
            }.getType();
        }

        if ("WeatherInfo".equalsIgnoreCase(className)) {
            return new TypeToken<WeatherInfo>() {
            }.getType();
        }

        if ("DkField".equalsIgnoreCase(className)) {
            return new TypeToken<DkField>() {
            }.getType();
        }

        if ("FieldBrief".equalsIgnoreCase(className)) {
            return new TypeToken<FieldBrief>() {
            }.getType();
        }

        if ("FieldBriefList".equalsIgnoreCase(className)) {
            return new TypeToken<FieldBriefList>() {
            }.getType();
        }

        // Case-insensitive, so a class named user in any package also resolves to the imported
        // User model, not to itself.
        if ("User".equalsIgnoreCase(className)) {
            return new TypeToken<User>() {
            }.getType();
        }

        if ("SensorType".equalsIgnoreCase(className)) {
            return new TypeToken<SensorType>() {
            }.getType();
        }

        if ("PersonalNotice".equalsIgnoreCase(className)) {
            return new TypeToken<PersonalNotice>() {
            }.getType();
        }

        if ("Message".equalsIgnoreCase(className)) {
            return new TypeToken<Message>() {
            }.getType();
        }

        if ("SetUp".equalsIgnoreCase(className)) {
            return new TypeToken<SetUp>() {
            }.getType();
        }

        if ("MessageList".equalsIgnoreCase(className)) {
            return new TypeToken<MessageList>() {
            }.getType();
        }

        if ("MessageResult".equalsIgnoreCase(className)) {
            return new TypeToken<MessageResult>() {
            }.getType();
        }

        // SensorTypeResult parses to the wrapper class itself. The lookup does not reach into it
        // to return SensorType.
        if ("SensorTypeResult".equalsIgnoreCase(className)) {
            return new TypeToken<SensorTypeResult>() {
            }.getType();
        }

        if ("DataHistoryResult".equalsIgnoreCase(className)) {
            return new TypeToken<DataHistoryResult>() {
            }.getType();
        }

        if ("DataHistory".equalsIgnoreCase(className)) {
            return new TypeToken<DataHistory>() {
            }.getType();
        }

        if ("WarnResult".equalsIgnoreCase(className)) {
            return new TypeToken<WarnResult>() {
            }.getType();
        }

        if ("WarnList".equalsIgnoreCase(className)) {
            return new TypeToken<WarnList>() {
            }.getType();
        }

        if ("MonitorResult".equalsIgnoreCase(className)) {
            return new TypeToken<MonitorResult>() {
            }.getType();
        }

        if ("MonitorList".equalsIgnoreCase(className)) {
            return new TypeToken<MonitorList>() {
            }.getType();
        }

        if ("QuestionList".equalsIgnoreCase(className)) {
            return new TypeToken<QuestionList>() {
            }.getType();
        }

        if ("QuestionInfoResult".equalsIgnoreCase(className)) {
            return new TypeToken<QuestionInfoResult>() {
            }.getType();
        }

        if ("WeatherResult".equalsIgnoreCase(className)) {
            return new TypeToken<WeatherResult>() {
            }.getType();
        }

        if ("UserResult".equalsIgnoreCase(className)) {
            return new TypeToken<UserResult>() {
            }.getType();
        }

        if ("PersonalResult".equalsIgnoreCase(className)) {
            return new TypeToken<PersonalResult>() {
            }.getType();
        }

        if ("UserList".equalsIgnoreCase(className)) {
            return new TypeToken<UserList>() {
            }.getType();
        }

        if ("TimeInfoList".equalsIgnoreCase(className)) {
            return new TypeToken<TimeInfoList>() {
            }.getType();
        }

        if ("DeviceList".equalsIgnoreCase(className)) {
            return new TypeToken<DeviceList>() {
            }.getType();
        }

        if ("FieldList".equalsIgnoreCase(className)) {
            return new TypeToken<FieldList>() {
            }.getType();
        }

        if ("ImageList".equalsIgnoreCase(className)) {
            return new TypeToken<ImageList>() {
            }.getType();
        }

        if ("ImageResult".equalsIgnoreCase(className)) {
            return new TypeToken<ImageResult>() {
            }.getType();
        }

        if ("FieldResult".equalsIgnoreCase(className)) {
            return new TypeToken<FieldResult>() {
            }.getType();
        }

        if ("LoginResult".equalsIgnoreCase(className)) {
            return new TypeToken<LoginResult>() {
            }.getType();
        }

        if ("NumberResp".equalsIgnoreCase(className)) {
            return new TypeToken<NumberResp>() {
            }.getType();
        }

        if ("StringResp".equalsIgnoreCase(className)) {
            return new TypeToken<StringResp>() {
            }.getType();
        }

        if ("StrKVPair".equalsIgnoreCase(className)) {
            return new TypeToken<StrKVPair>() {
            }.getType();
        }

        if ("IntKVPair".equalsIgnoreCase(className)) {
            return new TypeToken<IntKVPair>() {
            }.getType();
        }

        // Last named entry. The branch order mirrors the list method, but any order gives the same
        // results because no two names in the table are equal ignoring case.
        if ("ApiError".equalsIgnoreCase(className)) {
            return new TypeToken<ApiError>() {
            }.getType();
        }

        // Unmatched names parse to Object, not to cls. For example, an object holding id 3 with an
        // unlisted class returns a LinkedTreeMap whose id is 3.0. Because of erasure, the cast to
        // T happens at the caller, so a caller expecting the unlisted class gets a
        // ClassCastException at that assignment.
        return new TypeToken<Object>() {
        }.getType();
    }
}
