/*
 * Renders a chat bubble for a location message. refreshHolder picks the left (received, direct 1)
 * or right (sent) half of one inflated layout, loads a static map image centred on the message's
 * coordinates into it, and fills in the name, address and timestamp. The loader's result code
 * decides whether the map shows with its overlay and marker or falls back to an error drawable and
 * failure text, and requestIfFail applies the same decision to the JSON reply of a plain HTTP GET.
 * Status-only refreshes redraw just the send status and receipt of sent messages, and createHolder
 * wires the click and long-click listeners once per inflated view.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonParser
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.image.loader.OnImageLoaderListener
import com.zendator.framework.utils.DateUtils
import com.zendator.library.http.SimpleHttp
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageLocation
import com.zendator.galnoto.tools.ext.dp
import databinding.LocationMessageBinding
import databinding.ReceiptBinding
import java.text.ParseException

/**
 * The generic base types binding as LocationMessageBinding, and it is nullable, so every view
 * access below goes through a safe call and quietly does nothing when binding is null.
 */
class LocationBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageReceiptBubble<LocationMessageBinding>(context, messageBubbleProvider) {

    /**
     * Built on first use by requestIfFail, so a bubble that never calls it creates no HTTP client.
     */
    private val simpleHttp by lazy { SimpleHttp() }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageLocation) {
            // Display size passed to the loader. The URL below asks for 480 by 173 pixels, which
            // is double these dp figures.
            val width = 240.dp()
            val height = 86.5.dp()
            // Longitude comes first: lng 116.4 and lat 39.9 give "116.4,39.9", which serves both
            // as the map centre and as the marker position.
            val loc = "${message.lng},${message.lat}"
            val src =
                "https://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&copyright=1&" +
                        "coordtype=wgs84ll&center=$loc&width=480&height=173&zoom=16&" +
                        "markers=${loc}&markerStyles=-1,https://static.example/public/pivot.png"
            // 1: received message, shown on the left
            if (message.direct == 1) {
                // Both halves live in the same layout, so a recycled holder may still show the
                // sent side; those views are hidden here.
                visibleViews(binding?.ivPhoto, binding?.clLeftContent)
                binding?.clRightContent?.gone()
                binding?.pbStatus?.gone()
                binding?.ivResend?.gone()
                addLeftScaleAnimatorView(binding?.clLeftContent)

                // Overlay, marker and failure text are reset before loading, so a recycled view
                // does not keep the previous message's outcome while the new image loads; the
                // listener then reveals exactly one state.
                goneViews(binding?.vLeftOverlay, binding?.ivLeftMarker, binding?.tvLeftMapFail)
                ImageLoader.urlCreate(src, context, binding?.ivLeftMap)
                    ?.loadLocationImage(R.drawable.icon_location_error, width, height, object : OnImageLoaderListener {
                        override fun result(code: Int) {
                            Logger.d("location_map", "load status map fail:" + code)
                            // Code 506 is the only result that counts as a usable map, so overlay
                            // and marker appear over the image. Any other code swaps in the error
                            // drawable and failure text. Both branches go through post, so the
                            // view changes run on the root view's UI thread.
                            if (code == 506) {
                                binding?.root?.post {
                                    binding?.tvLeftMapFail?.gone()
                                    visibleViews(binding?.vLeftOverlay, binding?.ivLeftMarker)
                                }
                            } else {
                                binding?.root?.post {
                                    binding?.tvLeftMapFail?.visible()
                                    binding?.ivLeftMap?.setImageResource(R.drawable.icon_location_error)
                                    goneViews(binding?.vLeftOverlay, binding?.ivLeftMarker)
                                }
                            }
                        }
                    })

                binding?.tvLeftName?.text = message.name
                binding?.tvLeftAddress?.text = message.address
            } else {
                goneViews(binding?.ivPhoto, binding?.clLeftContent)
                binding?.clRightContent?.visible()

                // Only the sent side shows delivery status, the resend button and the read
                // receipt.
                showStatus(message.status, binding?.pbStatus, binding?.ivResend)
                refreshReceipt(position, message)

                addRightScaleAnimatorView(binding?.clRightContent)

                // This mirrors the left-side reset and load, but targets the right-hand views.
                goneViews(binding?.vRightOverlay, binding?.ivRightMarker, binding?.tvRightMapFail)
                ImageLoader.urlCreate(src, context, binding?.ivRightMap)
                    ?.loadLocationImage(R.drawable.icon_location_error, width, height, object : OnImageLoaderListener {
                        override fun result(code: Int) {
                            Logger.d("location_map", "load status map fail:" + code)
                            if (code == 506) {
                                binding?.root?.post {
                                    binding?.tvRightMapFail?.gone()
                                    visibleViews(binding?.vRightOverlay, binding?.ivRightMarker)
                                }
                            } else {
                                binding?.root?.post {
                                    binding?.tvRightMapFail?.visible()
                                    binding?.ivRightMap?.setImageResource(R.drawable.icon_location_error)
                                    goneViews(binding?.vRightOverlay, binding?.ivRightMarker)
                                }
                            }
                        }
                    })

                binding?.tvRightName?.text = message.name
                binding?.tvRightAddress?.text = message.address
            }
            // The time is hidden only when the provider's list is non-empty and lacks this uuid.
            // An empty list shows the time on every message, and so does a uuid that is in the
            // list.
            if (messageBubbleProvider.showTimeMsgIdList()
                    .isNotEmpty() && !messageBubbleProvider.showTimeMsgIdList()
                    .contains(message.uuid)
            ) {
                binding?.tvTime?.visibility = View.GONE
            } else {
                binding?.tvTime?.visibility = View.VISIBLE
                try {
                    // If formatting createTime throws a ParseException, the label is hidden rather
                    // than left empty or showing an older time.
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            }
        }
        // This runs for every message type, after the location-specific binding above.
        super.refreshHolder(position, message)
    }

    override fun generateViewBinding(parent: ViewGroup): LocationMessageBinding {
        return LocationMessageBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * A partial refresh with "refresh_status" updates only the status views and receipt of sent
     * messages (direct 0), with no map reload and no text rebinding. Any other status string goes
     * to the base class.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            if (message.direct == 0) {
                showStatus(message.status, binding?.pbStatus, binding?.ivResend)
                refreshReceipt(position, message)
            }
        } else {
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * Fetches url with a referer header and applies the outcome to the left views when inMessage
     * is true, otherwise to the right ones. Overlay and marker appear only for a zero code with
     * non-empty content that parses as a JSON object whose status reads "506". A different status,
     * a parse failure or a non-zero code all show the failure text and the error drawable.
     */
    fun requestIfFail(url: String, inMessage: Boolean) {
        val map = LinkedHashMap<String, String>()
        map["referer"] = "https://servicewechat.com"
        simpleHttp.get(url, map) { code, content ->
            Logger.d("location_map", "load status map fail:" + content)
            if (code == 0 && !content.isNullOrEmpty()) {
                try {
                    // A non-JSON body, a root that is not an object, or a status that cannot be
                    // read as a string throws inside this try and ends in the catch branch.
                    val json = JsonParser.parseString(content)
                    if (json.asJsonObject.has("status") && json.asJsonObject["status"].asString == "506") {
                        // Changes are posted to the root view, so they run on its UI thread
                        // whichever thread delivers the HTTP callback.
                        binding?.root?.post {
                            if (inMessage) {
                                binding?.tvLeftMapFail
                            } else {
                                binding?.tvRightMapFail
                            }?.gone()
                            visibleViews(
                                if (inMessage) {
                                    binding?.vLeftOverlay
                                } else {
                                    binding?.vRightOverlay
                                },
                                if (inMessage) {
                                    binding?.ivLeftMarker
                                } else {
                                    binding?.ivRightMarker
                                }
                            )
                        }
                    } else {
                        binding?.root?.post {
                            if (inMessage) {
                                binding?.tvLeftMapFail
                            } else {
                                binding?.tvRightMapFail
                            }?.visible()
                            if (inMessage) {
                                binding?.ivLeftMap
                            } else {
                                binding?.ivRightMap
                            }?.setImageResource(R.drawable.icon_location_error)
                            goneViews(
                                if (inMessage) {
                                    binding?.vLeftOverlay
                                } else {
                                    binding?.vRightOverlay
                                },
                                if (inMessage) {
                                    binding?.ivLeftMarker
                                } else {
                                    binding?.ivRightMarker
                                }
                            )
                        }
                    }
                } catch (e: Exception) {
                    binding?.root?.post {
                        if (inMessage) {
                            binding?.tvLeftMapFail
                        } else {
                            binding?.tvRightMapFail
                        }?.visible()
                        if (inMessage) {
                            binding?.ivLeftMap
                        } else {
                            binding?.ivRightMap
                        }?.setImageResource(R.drawable.icon_location_error)
                        goneViews(
                            if (inMessage) {
                                binding?.vLeftOverlay
                            } else {
                                binding?.vRightOverlay
                            },
                            if (inMessage) {
                                binding?.ivLeftMarker
                            } else {
                                binding?.ivRightMarker
                            }
                        )
                    }
                }
            } else {
                // A non-zero code or an empty body gets the same failure display as a bad status.
                binding?.root?.post {
                    if (inMessage) {
                        binding?.tvLeftMapFail
                    } else {
                        binding?.tvRightMapFail
                    }?.visible()
                    if (inMessage) {
                        binding?.ivLeftMap
                    } else {
                        binding?.ivRightMap
                    }?.setImageResource(R.drawable.icon_location_error)
                    goneViews(
                        if (inMessage) {
                            binding?.vLeftOverlay
                        } else {
                            binding?.vRightOverlay
                        },
                        if (inMessage) {
                            binding?.ivLeftMarker
                        } else {
                            binding?.ivRightMarker
                        }
                    )
                }
            }
        }
    }


    /**
     * This runs once per inflated view, so listeners and alpha animations attach here rather than
     * on every bind. Both content areas share the same click and long-click handling, and the
     * avatar gets its own.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.clLeftContent, binding?.clRightContent)

        setPhotoLongClickListener(binding?.ivPhoto)
        setContentLongClickListener(binding?.clLeftContent, binding?.clRightContent)

        setResend(binding?.ivResend)

        addAlphaAnimatorView(
            binding?.tvTime, binding?.ivPhoto, binding?.pbStatus,
            binding?.ivResend
        )
    }

    /**
     * These overrides give the base class this layout's receipt, avatar and name views.
     */
    override val receiptBinding: ReceiptBinding?
        get() {
            return binding?.layoutReceipt
        }

    override val ivPhoto: ImageView?
        get() {
            return binding?.ivPhoto
        }


    override val tvName: TextView?
        get() {
            return binding?.tvName
        }

}
