/*
 * Binds a list of goods to item views, where each row shows an image and a caption. The image is
 * read from the goods' local file path and decoded through Fresco, downsized to the width passed
 * into the constructor. The caption joins the name and the spec. Views are recycled, and their
 * child lookups are cached in a holder kept in the view's tag.
 */
package com.jalrerel.cn.yjjapp.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.common.logging.FLog;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.data.GoodsBen;

import java.util.List;

public class GoodsViewAdapter extends BaseAdapter implements MemoryTrimmable {
    /**
     * Width in pixels that each image is resized to when decoded. It is paired with the
     * image_sieze dimension as the height.
     */
    private int with = 0;
    private Context context;
    private List<GoodsBen> list;

    public GoodsViewAdapter(Context context, List<GoodsBen> list, int with) {
        this.context = context;
        this.list = list;
        this.with = with;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setList(List<GoodsBen> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null. Every count and lookup reads it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot rather than the goods item when
        // the list changes.
        return position;
    }

    public List<GoodsBen> getList() {
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The layout is inflated and its views looked up only for a fresh row. Recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_view_item, null);
            ViewHelp viewHelp = new ViewHelp(convertView);
            convertView.setTag(viewHelp);
        }
        ViewHelp viewHelp = (ViewHelp) convertView.getTag();
        // The stored path is treated as a local file, so it is turned into a file URI for Fresco.
        Uri uri = Uri.parse("file://" + list.get(position).getFile_path());
        // ResizeOptions makes Fresco decode a smaller bitmap instead of the full-size file.
        // Auto-rotate applies the photo's stored orientation.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions
                (with, context.getResources().getDimensionPixelSize(R.dimen.image_sieze)))
                .setAutoRotateEnabled(true).build();
        // Passing the recycled view's old controller lets Fresco reuse it. A load failure is only
        // logged, and the view keeps whatever the drawee shows on failure.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        FLog.e(getClass(), throwable, "Error loading %s", id);
                    }
                }).setOldController(viewHelp.goods_img.getController()).build();
        viewHelp.goods_img.setController(controller);
        // A name "A" with spec "B" shows as "A(型号:B)".
        viewHelp.goods_name.setText(list.get(position).getName() + "(型号:" + list.get(position).getSpec() + ")");
        return convertView;
    }

    private class ViewHelp {
        private SimpleDraweeView goods_img;
        private TextView goods_name;

        private ViewHelp(View view) {
            goods_img = (SimpleDraweeView) view.findViewById(R.id.goods_img);
            goods_name = (TextView) view.findViewById(R.id.goods_name);
        }
    }

    @Override
    public void trim(MemoryTrimType trimType) {
        Log.e("ss","ss");
    }
}
