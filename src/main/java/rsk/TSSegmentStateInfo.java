/*
 * A plain holder for one road segment's traffic values, with public fields that callers may set
 * directly or through setters; time has a setter but no getter.
 */
package rsk;

// 路段的交通状态: 位置编码、长度、时间, state 为 0 时没有路况
public class TSSegmentStateInfo
{
	public int code;
	public int length;
	public int time;
	public int state;

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	public void setTime(int time)
	{
		this.time = time;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}
}
