/*
 * Finds a view in a live hierarchy from a recorded path string and keeps the attributes meant for
 * it. createEchoViewEntity splits the element's path into name and index segments, copies its
 * attribute list, then walks down from rootView one segment at a time, keeping the last matched
 * view in echoView. isUseable reports whether a view was found and attributes exist. Parsing is
 * all-or-nothing: a segment without brackets or with a non-numeric index empties the chain, so no
 * lookup happens.
 */
package com.lordera.ab.entity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EchoViewEntity implements Serializable {

    public static final String TAG = "EchoViewEntity";

    public static final String LEFT_SPLIT = "[";
    public static final String RIGHT_SPLIT = "]";

    private static final long serialVersionUID = 1L;

    private class PathSegment {
        public String name;

        public int index;

        public PathSegment(String name, int index) {
            this.name = name;
            this.index = index;
        }
    }

    private List<PathSegment> childrenChainList = new ArrayList<EchoViewEntity.PathSegment>();

    public List<AttributeEntity> attributeList = new ArrayList<AttributeEntity>();

    //when find a view , take it here
    public View echoView;

    /**
     * Returns null only when an argument is null; otherwise the entity is returned even if no view
     * matched.
     */
    public static EchoViewEntity createEchoViewEntity(ElementItemEntity baseElement, View rootView) {
        if (null != baseElement && null != rootView) {
            EchoViewEntity echoViewEntity = new EchoViewEntity();

            echoViewEntity.initChildrenIndexList(baseElement.path);

            echoViewEntity.initAttributeList(baseElement.attribute);

            echoViewEntity.initEchoView(rootView);

            return echoViewEntity;
        }

        return null;
    }

    private void initChildrenIndexList(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // /contentView[0]/FrameLayout[1]/FrameLayout[0]/PartnerListView[7]/PartnerItem[0]/LinearLayout[0]/ImageView[0]
        String[] splitArray = path.split("/");
        if (splitArray == null || splitArray.length <= 1) {
            return;
        }

        // Starts at 1 because the leading slash makes element 0 empty:
        // "/contentView[0]/FrameLayout[1]" gives segments (contentView, 0) and (FrameLayout, 1).
        for (int i = 1; i < splitArray.length; i++) {
            String item = splitArray[i];//FrameLayout[1]
            int indexOfLeftBrace = item.indexOf(LEFT_SPLIT);
            int indexOfRightBrace = item.indexOf(RIGHT_SPLIT);
            if (indexOfLeftBrace < 0 || indexOfRightBrace < 0) {
                childrenChainList.clear();

                return;
            }

            String indexStr = item.substring(indexOfLeftBrace + 1, indexOfRightBrace);
            try {
                // A non-numeric index such as "x" throws NumberFormatException, which clears every
                // segment parsed so far.
                int index = Integer.valueOf(indexStr);
                String name = item.substring(0, indexOfLeftBrace);
                PathSegment pathSegment = new PathSegment(name, index);
                childrenChainList.add(pathSegment);
            } catch (Exception e) {
                childrenChainList.clear();
                return;
            }
        }
    }

    private void initAttributeList(List<AttributeEntity> aList) {
        if (null != aList && !aList.isEmpty()) {
            attributeList.addAll(aList);
        }
    }

    private void initEchoView(View rootView) {
        if (childrenChainList.isEmpty()) {
            return;
        }

        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        // The first segment is matched among rootView's direct children.
        ViewGroup currentView = (ViewGroup)rootView;

        for (int i = 0; i < childrenChainList.size(); i++) {
            PathSegment segment = childrenChainList.get(i);
            if (null == segment) {
                return;
            }

            int childIndex = 0;
            int targetIndex = segment.index;
            // Index counts only children whose class name ends with the segment name, so a suffix
            // match such as MyFrameLayout also counts. For FrameLayout[1] with children TextView,
            // FrameLayout, FrameLayout, the third child (j = 2) is chosen.
            for (int j = 0; j < currentView.getChildCount(); j++) {
                View view = currentView.getChildAt(j);
                String viewClsName = view.getClass().getName();
                if (viewClsName.endsWith(segment.name)) {
                    childIndex++;
                    if (targetIndex == childIndex - 1) {
                        // A non-group match leaves currentView unchanged, so later segments search
                        // the same group again; when nothing matches, echoView keeps the previous
                        // segment's view.
                        if (view instanceof ViewGroup) {
                            currentView = (ViewGroup)view;
                        }
                        echoView = view;
                        break;
                    }
                }
            }
        }
    }

    /**
     * True only when a view was found and at least one attribute was copied.
     */
    public boolean isUseable() {
        return echoView != null && !attributeList.isEmpty();
    }

}
