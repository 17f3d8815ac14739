/*
 * Supplies the app token; RequestBuilder.build adds no token header when it returns null.
 */
package network;

public interface TokenProvider {
    String getToken();
}
