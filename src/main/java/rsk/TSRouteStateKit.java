/*
 * Wraps a native turn-by-turn engine, loaded from the "tbt" library, behind static shared state
 * that createInstance must set up before any other call. Route requests flatten waypoints into one
 * lon/lat array, set the car location from the start point, then ask the engine for a route of a
 * given type code. Engine events go to a TBTCallback built with the caller's event handler.
 * Nothing here assigns _currentRouteInfo; it is read by navigation start and traffic updates and
 * cleared by deleteRoute.
 */
package rsk;

import android.text.format.Time;

import com.autonavi.tbt.RoadStatus;
import com.autonavi.tbt.TBT;
import com.tools.MyLog;

import java.util.ArrayList;

public class TSRouteStateKit {
	static String						_versionCode = "1.1.0";
    /**
     * Type codes sent as the first argument of requestRoute; each request method passes its own
     * one.
     */
    public static int REQUEST_HIGH_SPEED_ROUTE = 0;
	public static int REQUEST_SHORT_DISTANCE_ROUTE = 2;
	public static int REQUEST_TMC_ROUTE = 4;
	public static int REQUEST_MULTI_ROUTE = 5;
	
	static TSRouteStateKit 	_instance = null;
	static TBTCallback 		_callback = null;
	static TBT				_tbt = null;
    static IEventCallbackProc _iEvent=null;
    
    static{
        System.loadLibrary("tbt");
    }
    
    public static String getVersion(){
        return _versionCode;
    }
    
    /**
     * The callback is built before init because init takes it. An init result of 0 means failure
     * and returns TSRSK_FAILED; any other value opens traffic (TMC) and traffic radio, then
     * returns success.
     */
    public static int createInstance( IEventCallbackProc iEventProc, String workPath, String userCode, String userBatch, String deviceId ){
        _instance = new TSRouteStateKit();
        _tbt = new TBT();
        _iEvent = iEventProc;
        _callback = new TBTCallback(_instance, _tbt , _iEvent);
		int __ret = _tbt.init(_callback, workPath, userCode, userBatch, deviceId );
		
		if( __ret == 0 ){
			MyLog.e("TBT","TBT失败");
			return TSRSKConstant.TSRSK_FAILED;
		}else{
			MyLog.e("TBT","TBT成功");
			_tbt.openTMC();
        	_tbt.openTrafficRadio();
            return TSRSKConstant.TSRSK_SUCCESS;
		}
    }
    public static TSRouteStateKit getInstance(){
        return _instance;
    }
    public RSKCallback getRSKCallback(){
    	// The cast needs the handler given to createInstance to implement RSKCallback, or it
    	// throws ClassCastException.
    	return (RSKCallback)_iEvent;
    }
    public static void releaseInstance(){
        // With _instance null, setCarLocation and setGpsInfo become no-ops; the other methods do
        // not check it.
        _instance = null;
        
        _tbt.destroy();
    }
    
    public void setCarLocation(double lon, double lat){
    	if(_instance!=null){
    		_tbt.setCarLocation(1, lon, lat);
    	} 
    }
    
    public void setGpsInfo(double lon, double lat, double speed, double course){
    	if(_instance!=null){
    		Time _now = new Time();
    	    _now.setToNow();
    	    // Time numbers months from 0, so one is added, e.g. March gives 2 and is sent as 3.
    	    // The timestamp is the device's local time at the moment of the call.
    	    _tbt.setGPSInfo(0, lon, lat, speed, course, _now.year, _now.month+1, _now.monthDay, 
    	    		_now.hour, _now.minute, _now.second);
    	} 
    }

    // 当前路径信息区
    TSRouteInfo _currentRouteInfo = null;
    TSDGNaviInfo _currentDgNaviInfo = null;
    public TSRouteInfo getCurrentRouteInfo(){
    	return _currentRouteInfo;
    }
    
    public void requestTmcRoute(TSGeoPoint startPoint, ArrayList<TSGeoPoint> points){
    	MyLog.e("requestTmcRoute", "requestTmcRoute");
	    // The array holds lon, lat pairs in order, so two waypoints give size 4 and a count of 2
	    // passed to the engine. An empty list sends a zero-length array and a count of 0. The
	    // start point is not in the array; it goes in as the car location first.
	    int _size = points.size()*2;
	    double[] _fPoints = new double[_size];
	    int i = 0;
	    for(TSGeoPoint _point:points){
	    	_fPoints[i++] = _point.getLon();
	    	_fPoints[i++] = _point.getLat();
	    }
	    _tbt.setCarLocation(1, startPoint.lon, startPoint.lat);
	    _tbt.requestRoute(REQUEST_TMC_ROUTE, 0, _size/2, _fPoints);
    }
    
    public void requestHighSpeedRoute(TSGeoPoint startPoint, ArrayList<TSGeoPoint> points){
    	MyLog.e("requestHighSpeedRoute", "requestHighSpeedRoute");
    	int _size = points.size()*2;
	    double[] _fPoints = new double[_size];
	    int i = 0;
	    for(TSGeoPoint _point:points){
	    	_fPoints[i++] = _point.getLon();
	    	_fPoints[i++] = _point.getLat();
	    }
    	_tbt.setCarLocation(1, startPoint.lon, startPoint.lat);
        _tbt.requestRoute( REQUEST_HIGH_SPEED_ROUTE, 0, _size/2, _fPoints );
    }
    
    public void requestShortDistanceRoute(TSGeoPoint startPoint, ArrayList<TSGeoPoint> points){
    	MyLog.e("requestShortDistanceRoute", "requestShortDistanceRoute");
    	int _size = points.size()*2;
	    double[] _fPoints = new double[_size];
	    int i = 0;
	    for(TSGeoPoint _point:points){
	    	_fPoints[i++] = _point.getLon();
	    	_fPoints[i++] = _point.getLat();
	    }
    	_tbt.setCarLocation(1, startPoint.lon, startPoint.lat);
        _tbt.requestRoute( REQUEST_SHORT_DISTANCE_ROUTE, 0, _size/2, _fPoints );
    }
    
    public void updateRouteTmcInfo(){
    	if(	_tbt!=null && _currentRouteInfo!=null ){
    		// The states list must hold at least locationCodeCount entries. Entries with code 0
    		// are skipped, and the others get their state refreshed from the engine.
    		int lcodeCount = _currentRouteInfo.locationCodeCount;
    		for(int i=0; i<lcodeCount; i++){
    			TSSegmentStateInfo lcode = _currentRouteInfo.getStates().get(i);
    			if(lcode!=null && lcode.code!=0){
    				RoadStatus roadState = _tbt.getRoadStatus(lcode.code);
        			lcode.setState(roadState.m_Status);
    			}
    		}
    	}
    }
    
    public void deleteRoute(){
    	// Dropping the route makes startNavi and updateRouteTmcInfo do nothing until a route is
    	// held again.
    	_tbt.stopNavi();
    	_currentRouteInfo = null;
    }
    
    public void startNavi(){
    	// Guidance starts only when an engine and a current route both exist; otherwise the call
    	// is ignored.
    	if(_tbt!=null && _currentRouteInfo!=null){
    		_tbt.startGPSNavi();
    	}
    }
    
    public void stopNavi(){
        _tbt.stopNavi();
    }
    
    public void searchAroundTmc(TSGeoPoint center){
    	MyLog.e("searchAroundTmc", "searchAroundTmc");
    	_tbt.playTrafficAroundManual(center.lon, center.lat, 5000);
    }
    
    // 模拟导航
    public void startEmulatorNavi(){
    	_tbt.startEmulatorNavi();
    }
    
    public void stopEmulatorNavi(){
    	_tbt.stopEmulatorNavi();
    }
    
    public void setEmulatorSpeed(int emulatorSpeed){
        _tbt.setEmulatorSpeed(emulatorSpeed);
    }
    
    public TSDGNaviInfo getCurrentDgNaviInfo(){
    	return _currentDgNaviInfo;
    }
 
    public void openCamera(){
        _tbt.openCamera();
    }
    public void closeCamera(){
        _tbt.closeCamera();
    }
    public void openTrafficRadio(){
        _tbt.openTrafficRadio();
    }
    public void closeTrafficRadio(){
        _tbt.closeTrafficRadio();
    }

}
