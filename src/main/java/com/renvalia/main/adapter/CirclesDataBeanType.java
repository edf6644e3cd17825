/*
 * Maps a circles post to a list item view type between 1 and 6, using its string codes. The
 * hotType code is checked first. The attachment rules apply to hotType "2", and in the ContentBean
 * form also to an absent hotType with topicType "1": an empty file list gives 5, fileType "1"
 * gives 4 and anything else gives 3. The two overloads agree on hotType codes but differ when
 * hotType is empty or missing.
 */
package com.renvalia.main.adapter;

import com.renvalia.main.circles.entity.CirclesData;
import com.renvalia.main.entity.HomeCirclesEntity;

public class CirclesDataBeanType {
    public static int getType(CirclesData.ContentBean contentBean){

        // Every path overwrites -1, so it is never returned.
        int hotState=-1;
        // An empty or null hotType goes to the topicType branch; "".equals(null) is false, so the
        // null test still guards the null case.
        if(!"".equals(contentBean.getHotType())&&contentBean.getHotType()!=null) {
                if ("1".equals(contentBean.getHotType())) {
                    hotState = 6;
                } else if ("2".equals(contentBean.getHotType())) {
                    // getFilePath must be non-null here, and an empty list gives 5 whatever
                    // fileType is; for example, hotType "2" with one file and fileType "1" gives
                    // 4.
                    if (contentBean.getFilePath().size() == 0) {

                        hotState = 5;
                    } else {
                        if ("0".equals(contentBean.getFileType())) {
                            hotState = 3;
                        } else {// 1 代表视频的
                            if ("1".equals(contentBean.getFileType())) {

                                hotState = 4;
                            } else {
                                hotState = 3;
                            }
                        }
                    }
                } else if ("3".equals(contentBean.getHotType())) {
                    hotState = 2;
                } else if ("4".equals(contentBean.getHotType())) {
                    hotState = 1;
                } else {
                    hotState = 3;
                }
        }else{
                // Without a hotType, topicType "1" repeats the attachment rules, "2" gives 2, and
                // any other value gives 3.
                if ("1".equals(contentBean.getTopicType())) {
                    // 图片
                    if (contentBean.getFilePath().size() == 0) {

                        hotState = 5;
                    } else {
                        if ("0".equals(contentBean.getFileType())) {
                            hotState = 3;
                        } else {// 1 代表视频的
                            if ("1".equals(contentBean.getFileType())) {

                                hotState = 4;
                            } else {
                                hotState = 3;
                            }
                        }
                    }

                } else if ("2".equals(contentBean.getTopicType())) {
                    // 视频一起返回
                    hotState = 2;
                } else {
                    hotState = 3;
                }

        }
        return hotState;
    }


    public static int getType(HomeCirclesEntity homeCirclesEntity){
        // Every branch assigns type, so 0 is never returned; an empty, null or unknown hotType
        // gives 3, with no topicType fallback.
        int type=0;
        if("1".equals(homeCirclesEntity.getHotType())){//运营标签
            type=6;
        }else if("2".equals(homeCirclesEntity.getHotType())){//图片
            if(homeCirclesEntity.getFilePath().size()==0){
                type=5;
            }else{
                if("0".equals(homeCirclesEntity.getFileType())){//图片附件

                    type=3;
                }else if("1".equals(homeCirclesEntity.getFileType())){//视频附件
                    type=4;
                }else{
                    type=3;
                }
            }

        }else if("3".equals(homeCirclesEntity.getHotType())){//视频
            type=2;

        }else if("4".equals(homeCirclesEntity.getHotType())){//专题
            type=1;

        }else{
            type=3;
        }
        return type;
    }
}
