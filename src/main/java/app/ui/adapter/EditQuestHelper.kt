/*
 * Shows a fixed list of three quest cards. Each card's icon, title and subtitle are chosen from
 * whether the current user isShe and from layoutMode. Each position owns a pair of quest
 * resources: MODE_TEXT picks the first of the pair (1, 3, 5) and any other mode picks the second
 * (2, 4, 6). Changing layoutMode rebinds every row, so icons and texts switch at once. The
 * image-mode layout (hidden title and subtitle, wider icon margins) is applied only when a view
 * holder is created, so holders that already exist keep the layout they were built with.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.DensityUtils
import app.view3.goneAll
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.AnnotationSpanBuilder

class EditQuestHelper : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only MODE_TEXT selects the first resource of each pair. MODE_IMAGE, or any other value,
     * selects the second.
     */
    var layoutMode: Int = MODE_TEXT
        set(value) {
            field = value
            // Rebinding all rows is what swaps the icons and texts to the new mode's resources.
            notifyDataSetChanged()
        }

    /**
     * There are always three rows, one for each branch of the position switch. The list has no
     * backing data.
     */
    override fun getItemCount(): Int = 3

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is QuestViewHolder) {
            // Position 0 uses quest 1/2, position 1 uses quest 3/4, and every other position uses
            // quest 5/6. Example: position 1 with isShe true in MODE_IMAGE gets ic_quest_4_she,
            // edit_quest_4_she and edit_quest_subtitle_2.
            when (position) {
                0 -> {
                    // The current user is looked up separately for the icon and for the title, so
                    // both follow whichever account is current at bind time.
                    if (RuntimeRegistry.lazyAccountId.currentUser().isShe) {
                        if (layoutMode == MODE_TEXT) holder.icon.setImageResource(R.drawable.ic_quest_1_she)
                        else holder.icon.setImageResource(R.drawable.ic_quest_2_she)
                    } else {
                        if (layoutMode == MODE_TEXT) holder.icon.setImageResource(R.drawable.ic_quest_1_he)
                        else holder.icon.setImageResource(R.drawable.ic_quest_2_he)
                    }
                    // Titles are built through AnnotationSpanBuilder with the item's context.
                    // Subtitles are plain strings fetched from the application instance.
                    if (RuntimeRegistry.lazyAccountId.currentUser().isShe) {
                        if (layoutMode == MODE_TEXT)
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_1_she)
                        else
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_2_she)
                    } else {
                        if (layoutMode == MODE_TEXT)
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_1_he)
                        else
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_2_he)
                    }
                    // The subtitle depends only on the mode, not on the user or the position.
                    if (layoutMode == MODE_TEXT)
                        holder.subtitle.text = GalnoToApplication.getInstance().getString(R.string.edit_quest_subtitle_1)
                    else
                        holder.subtitle.text = GalnoToApplication.getInstance().getString(R.string.edit_quest_subtitle_2)
                }
                1 -> {
                    if (RuntimeRegistry.lazyAccountId.currentUser().isShe) {
                        if (layoutMode == MODE_TEXT) holder.icon.setImageResource(R.drawable.ic_quest_3_she)
                        else holder.icon.setImageResource(R.drawable.ic_quest_4_she)
                    } else {
                        if (layoutMode == MODE_TEXT) holder.icon.setImageResource(R.drawable.ic_quest_3_he)
                        else holder.icon.setImageResource(R.drawable.ic_quest_4_he)
                    }
                    if (RuntimeRegistry.lazyAccountId.currentUser().isShe) {
                        if (layoutMode == MODE_TEXT)
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_3_she)
                        else
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_4_she)
                    } else {
                        if (layoutMode == MODE_TEXT)
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_3_he)
                        else
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_4_he)
                    }
                    if (layoutMode == MODE_TEXT)
                        holder.subtitle.text = GalnoToApplication.getInstance().getString(R.string.edit_quest_subtitle_1)
                    else
                        holder.subtitle.text = GalnoToApplication.getInstance().getString(R.string.edit_quest_subtitle_2)
                }
                else -> {
                    if (RuntimeRegistry.lazyAccountId.currentUser().isShe) {
                        if (layoutMode == MODE_TEXT) holder.icon.setImageResource(R.drawable.ic_quest_5_she)
                        else holder.icon.setImageResource(R.drawable.ic_quest_6_she)
                    } else {
                        if (layoutMode == MODE_TEXT) holder.icon.setImageResource(R.drawable.ic_quest_5_he)
                        else holder.icon.setImageResource(R.drawable.ic_quest_6_he)
                    }
                    if (RuntimeRegistry.lazyAccountId.currentUser().isShe) {
                        if (layoutMode == MODE_TEXT)
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_5_she)
                        else
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_6_she)
                    } else {
                        if (layoutMode == MODE_TEXT)
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_5_he)
                        else
                            holder.title.text = AnnotationSpanBuilder.getText(holder.itemView.context, R.string.edit_quest_6_he)
                    }
                    if (layoutMode == MODE_TEXT)
                        holder.subtitle.text = GalnoToApplication.getInstance().getString(R.string.edit_quest_subtitle_1)
                    else
                        holder.subtitle.text = GalnoToApplication.getInstance().getString(R.string.edit_quest_subtitle_2)
                }
            }
        }
    }

    /**
     * Every row inflates the same layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_edit_quest, parent, false)
        return QuestViewHolder(view)
    }

    /**
     * This class is inner so that init can read the adapter's layoutMode when the holder is
     * created.
     */
    inner class QuestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.text)
        val subtitle: TextView = itemView.findViewById(R.id.subtitle)

        init {
            // In image mode the title and subtitle are hidden, and the icon gets start and end
            // margins of 53.5 converted by DensityUtils.toPixelInt. Nothing in this adapter
            // restores them if the mode later goes back to text.
            if (layoutMode == MODE_IMAGE) {
                goneAll(title, subtitle)
                val mlp = icon.layoutParams as ViewGroup.MarginLayoutParams
                mlp.marginStart = DensityUtils.toPixelInt(53.5)
                mlp.marginEnd = DensityUtils.toPixelInt(53.5)
                // Assigning the params back makes the icon pick up the edited margins.
                icon.layoutParams = mlp
            }
        }
    }

    companion object {
        /**
         * These constants are only ever compared for equality with layoutMode.
         */
        const val MODE_TEXT: Int = 1
        const val MODE_IMAGE: Int = 3
    }
}
