package standin.server;

/**
 * A set of cloud functions and REST endpoints. Every class of the package standin.server.ext that
 * implements this (with a public no-argument constructor) is registered when the server starts.
 */
public interface Extension {

    void register(StandInServer server);
}
