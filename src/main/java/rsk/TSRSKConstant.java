package rsk;

/**
 * 常量类
 */
public class TSRSKConstant {
	/**成功*/
	public static int TSRSK_SUCCESS = 0;
	/**失败*/
	public static int TSRSK_FAILED = -1;
}
