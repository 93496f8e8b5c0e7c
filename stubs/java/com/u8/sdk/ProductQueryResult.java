// Stand-in for the U8 SDK's product query result (see U8Application); no query is made here.
package com.u8.sdk;

public class ProductQueryResult {
}
