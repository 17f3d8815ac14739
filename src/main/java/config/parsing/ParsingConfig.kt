package config.parsing

/** How the APM span store reads its rows: handed to it, read by none of its members. */
class ParsingConfig
