/*
 * Parses an HTTP response body into a value with a Moshi adapter, skipping a leading UTF-8 byte
 * order mark and closing the body afterwards.
 */
package jsonconverter;

import http.ResponseBody;

import retrofit.Converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonUtf8Reader;

import java.io.IOException;

import stream.BufferedSource;
import stream.ByteString;

public final class JsonResponseBodyConverter<T> implements Converter {
    public static final ByteString UTF8_BOM = ByteString.Companion.decodeHex("EFBBBF");

    public final JsonAdapter<T> adapter;

    public JsonResponseBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object body) throws IOException {
        ResponseBody value = (ResponseBody) body;
        BufferedSource source = value.source();
        try {
            // Only a mark at the very start is skipped, by its own byte length, so parsing begins
            // at the first JSON byte.
            if (source.startsWith(UTF8_BOM)) {
                source.skip(UTF8_BOM.data.length);
            }

            JsonReader jsonReader = new JsonUtf8Reader(source);
            T result = adapter.fromJson(jsonReader);

            // Trailing content after the first value, for example {} followed by [], fails with
            // JsonDataException instead of being ignored.
            if (jsonReader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Closed in finally, so the body is released both on success and on any parse failure.
            value.close();
        }
    }
}
