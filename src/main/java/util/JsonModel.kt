package util

/**
 * A model that travels as JSON through the API's converter.
 */
interface JsonModel
