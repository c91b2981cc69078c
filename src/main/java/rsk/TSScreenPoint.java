package rsk;

// 坐标点
public class TSScreenPoint
{
}
