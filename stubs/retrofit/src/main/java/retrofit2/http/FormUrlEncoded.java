// Stand-in (stubs/retrofit) for Retrofit 2's @FormUrlEncoded.
package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The body is a form (application/x-www-form-urlencoded) of the @Field, @GField, @GFieldMap and @GObject parameters.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FormUrlEncoded {
}
