/*
 * Plain data holder for one guidance update. TBTCallback fills it field by field from the engine's
 * DGNaviInfo and keeps it as the kit's current navi info.
 */
package rsk;

public class TSDGNaviInfo {
	public int m_Type;
	public String m_CurRoadName;
	public String m_NextRoadName;
	public int m_SAPADist;
	public int m_CameraDist;
	public int m_CameraType;
	public int m_CameraSpeed;
	public int m_Icon;
	public int m_RouteRemainDis; // 路线剩余距离
	public int m_RouteRemainTime; // 剩余时间
	public int m_SegRemainDis; // 段剩余距离
	public int m_SegRemainTime; // 段剩余时间
	public int m_CarDirection; // 方向角
	public int m_LimitedSpeed;
	public double m_Longitude;
	public double m_Latitude;
	public int m_CurSegNum;
	public int m_CurPointNum;
	public int m_CurLinkNum;
	

	public TSDGNaviInfo() {
	}

}
