package com.renvalia.publics.okgoconfig.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.convert.Converter;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把返回的 JSON 按给定类型用 Gson 解析；String 类型直接给原文。
 * 解析出 LzyResponse 时记下原文，toJsonString() 给出它。
 */
public class JsonConvert<T> implements Converter<T> {

    private final Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            // A missing body becomes an IOException, which reaches the callback's onError.
            throw new IOException("empty body");
        }
        return parse(body.string(), type);
    }

    /** Parses json by type; when it can't, throws Gson's exception (e.g. "Expected BEGIN_OBJECT but was ...") */
    @SuppressWarnings("unchecked")
    public static <T> T parse(String json, Type type) {
        // Only exactly String.class returns the raw text; nothing is parsed.
        if (type == String.class) {
            return (T) json;
        }
        Object result = new Gson().fromJson(json, TypeToken.get(type).getType());
        // Gson yields null for empty input or a JSON null. This is raised as an error so callers
        // never get a null result.
        if (result == null) {
            throw new IllegalStateException("empty json for " + type);
        }
        // The raw class comes from LzyResponse<X> or from a plain class. Other Type kinds give
        // null and skip the json step.
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : null;
        // This is an exact class match, so subclasses of LzyResponse do not get their text
        // recorded.
        if (raw == LzyResponse.class) {
            ((LzyResponse<?>) result).setJson(json);
        }
        return (T) result;
    }
}
