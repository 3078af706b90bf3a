/*
 * Builds Retrofit converters that read and write JSON through Moshi. For each request or response
 * type it keeps only the annotations marked as JSON qualifiers, asks Moshi for the adapter
 * matching that type and qualifier set, applies any enabled adapter options, and wraps the adapter
 * in the request-body or response-body converter.
 */
package jsonconverter;

import http.ResponseBody;

import retrofit.Converter;
import retrofit.Retrofit;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JsonConverterFactory extends Converter.Factory {

    public final Moshi moshi;
    public final boolean serializeNulls;
    public final boolean lenient;
    public final boolean failOnUnknown;

    public JsonConverterFactory(Moshi moshi) {
        this.moshi = moshi;
        this.lenient = false;
        this.failOnUnknown = false;
        this.serializeNulls = false;
    }

    public static Set<? extends Annotation> qualifierAnnotations(
            Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) {
                    result = new LinkedHashSet<>();
                }
                result.add(annotation);
            }
        }
        return result != null
                ? Collections.unmodifiableSet(result)
                : Collections.emptySet();
    }

    @Override
    public final Converter requestBodyConverter(
            Type type,
            Annotation[] annotations
    ) {
        // Qualifiers go to Moshi together with the type because Moshi can hold different adapters
        // for the same type under different qualifier sets.
        Set<? extends Annotation> qualifierAnnotations = qualifierAnnotations(annotations);
        JsonAdapter<Object> adapter = moshi.adapter(
                type,
                qualifierAnnotations,
                null
        );
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new JsonRequestBodyConverter<>(adapter);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        Set<? extends Annotation> qualifierAnnotations = qualifierAnnotations(annotations);
        JsonAdapter<Object> adapter = moshi.adapter(
                type,
                qualifierAnnotations,
                null
        );
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new JsonResponseBodyConverter<>(adapter);
    }
}
