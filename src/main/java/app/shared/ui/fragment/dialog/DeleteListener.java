package app.shared.ui.fragment.dialog;

import android.content.DialogInterface;

import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.ui.fragment.ImageViewBgFragment;

import java.io.File;

/**
 * The "delete" item of a user background's long-press menu: deletes the picture file and takes
 * the entry out of the background grid.
 */
public class DeleteListener implements DialogInterface.OnClickListener {
    public final ImageViewBgFragment fragment;
    public final DataNode node;

    public DeleteListener(ImageViewBgFragment fragment, DataNode node) {
        this.fragment = fragment;
        this.node = node;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new File(node.getIcon()).delete();
        fragment.dataNodes.remove(node);
        fragment.refresh();
    }
}
