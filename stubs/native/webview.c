/*
 * Stand-in for libwebview, which com.alsatro.seed.SeedWebView loads; that class declares no
 * natives, so the library is empty.
 */
