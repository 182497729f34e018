// Part of the stand-in server (stubs/server), which stands in for the app's backend: a set of its cloud functions and REST endpoints.
package standin.server;

/**
 * A set of cloud functions and REST endpoints. Every class of the package standin.server.ext that
 * implements this (with a public no-argument constructor) is registered when the server starts.
 */
public interface Extension {

    void register(StandInServer server);
}
