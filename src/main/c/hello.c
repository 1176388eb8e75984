/*
 * The native library "Hello", which both Solid_MainActivity classes load with
 * System.loadLibrary("Hello"). No native method is declared on the Java side, so the library
 * defines nothing: it only has to exist and load.
 */
