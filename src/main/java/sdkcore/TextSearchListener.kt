package sdkcore

/** A holder of the kit's core values that APM parts read (the app launch id is one). */
interface TextSearchListener
