// Stand-in (stubs/retrofit) for the Retrofit extension @GObject that this app's services use.
package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Every non-static field of the object, the inherited ones too, is a form field named as the Java field; see ServiceMethod.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface GObject {
}
