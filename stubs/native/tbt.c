/* Stand-in for libtbt, the native library of the AMap navigation engine, which rsk.TSRouteStateKit loads.
   The engine's calls go to the Java stand-in com.autonavi.tbt.TBT, so this library is empty. */
