// Stand-in (stubs/retrofit) for retrofit2.BaseRequest, the Retrofit extension this app's requests extend.
package retrofit2;

/**
 * Base of the request objects passed with @GObject: their fields are sent as form fields.
 */
public class BaseRequest {

    public BaseRequest() {
    }
}
