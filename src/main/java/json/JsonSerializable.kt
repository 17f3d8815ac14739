package json

/**
 * A request or response model that travels as JSON through the API's converter.
 */
interface JsonSerializable : app.deeplink.JsonHolder
