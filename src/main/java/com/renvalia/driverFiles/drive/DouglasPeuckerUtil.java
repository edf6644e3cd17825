/*
 * Thins a track of map points with the Douglas–Peucker method. DouglasPeucker finds the point
 * farthest from the line joining the first and last points. If that distance exceeds epsilon, it
 * keeps the point and recurses on both halves; otherwise it keeps only the endpoints. H gets that
 * distance from three DistanceUtil side lengths, using helen's triangle area.
 */
package com.renvalia.driverFiles.drive;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:道格拉斯_普克算法 抽稀轨迹点算法
 */
public class DouglasPeuckerUtil {

    /**
     * 递归
     * @param PointList 轨迹点集合
     * @param epsilon 自定义阈值参数设置
     */
    public static List<LatLng> DouglasPeucker(List<LatLng> PointList, int epsilon)
    {
        // 找到最大距离
        double dmax = 0.0;
        int index = 0;
        // An empty list makes get(0) throw, and a one-point list returns that point twice.
        int end = PointList.size();
        for(int i = 1; i < end - 1; i++)
        {
//            计算首点、i点、尾点组成的三角形的面积，用2倍面积除以首尾两点的距离即为i点到首尾连线的距离
            double d = H(PointList.get(0), PointList.get(i), PointList.get(end-1));
            if(d > dmax)
            {
                index = i;
                dmax = d;
            }
        }

        List<LatLng> ResultList = new ArrayList<>();

        // 若最大距离大于阈值进行递归
        if(dmax > epsilon)
        {
//            新建两个点集合，
            List<LatLng> recResults1 = new ArrayList<>();
            List<LatLng> recResults2 = new ArrayList<>();

            List<LatLng> firstLine = new ArrayList<>();
            List<LatLng> lastLine = new ArrayList<>();


            // The farthest point goes into both halves, so each half keeps it as an endpoint.
            for (int i=0;i<=end-1;i++){
                if (i<=index){//将0到最大距离点放入第一个集合里
                    firstLine.add(PointList.get(i));
                    if (i==index){//最大距离点同时加入后集合
                        lastLine.add(PointList.get(i));
                    }
                }else {//将最大距离相邻后点到最后点加入后集合中
                    lastLine.add(PointList.get(i));
                }
            }
            recResults1 = DouglasPeucker(firstLine, epsilon);

            recResults2 = DouglasPeucker(lastLine, epsilon);

            // 构建最终结果
//            去掉后集合中与前集合重复的分割点
            recResults2.remove(0);
            // The first half's result list is reused and extended in place; removing the second
            // half's first element keeps the shared split point only once.
            ResultList = recResults1;
            ResultList.addAll(recResults2);
        }
        else{
            //只保留首尾两点
            ResultList.add(PointList.get(0));
            ResultList.add(PointList.get(end-1));
        }
        return ResultList;
    }

    public static double H(LatLng point1, LatLng point0, LatLng point2) {
        double distance2 = DistanceUtil.getDistance(point1, point0);
        double distance1 = DistanceUtil.getDistance(point1, point2);
        double distance0 = DistanceUtil.getDistance(point2, point0);
//        求面积
        double s = helen(distance0, distance1, distance2);
//       返回点距离首尾连线的距离,面积*2/首尾距离
        if (distance1 == 0) {
            return distance2;
        }
        // Height is twice the area over the base: sides 3 and 4 with base 5 give area 6 and height
        // 2.4. A zero base instead returns the distance from the first point.
        return s*2 / distance1;
    }
//    面积S=√[p(p-a)▪(p-b)▪(p-c)] ；面积，其中p=(a+b+c)/2
    public static double helen(double a, double b, double c) {
        double p = (a + b + c) / 2;
        return Math.sqrt((p - a) * p * (p - b) * (p - c));
    }

}
