/*
 * Turns a value into a JSON HTTP request body by serializing it with a Moshi adapter into an
 * in-memory buffer.
 */
package jsonconverter;

import http.ByteStringRequestBody;
import http.MediaType;

import retrofit.Converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonUtf8Writer;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import stream.Buffer;
import stream.ByteString;

public final class JsonRequestBodyConverter<T> implements Converter {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.Companion.get("application/json; charset=UTF-8");

    public final JsonAdapter<T> adapter;

    public JsonRequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter jsonWriter = new JsonUtf8Writer(buffer);
        adapter.toJson(jsonWriter, (T) value);
        // Reading buffer.size bytes after toJson returns takes everything written, so the body
        // holds the whole document, labeled as UTF-8 JSON.
        ByteString content = buffer.readByteString(buffer.size);
        return new ByteStringRequestBody(JSON_MEDIA_TYPE, content);
    }
}
