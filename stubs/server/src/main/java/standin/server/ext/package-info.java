/**
 * The stand-in server's cloud functions and REST endpoints. Each class here that implements
 * standin.server.Extension (public, with a public no-argument constructor) is registered when the server
 * starts; its register(server) adds endpoints with server.cloud(name, endpoint) and
 * server.rest(path, endpoint), each computing its answer from call.store() and the request.
 */
package standin.server.ext;
