// Stand-in (stubs/retrofit) for Retrofit 2's @Part.
package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A part of a @Multipart body: a MultipartBody.Part (or a list of them) as it is, or, given a name, a RequestBody or an object the converter writes.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Part {
    String value() default "";
}
