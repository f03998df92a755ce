/*
 * A ConstraintLayout holding a shipping-address form: it fills the fields from an AddressNode,
 * flags each empty required field with a warning text and a highlight view, and builds an
 * AddressNode back from the input. Construction inflates the layout, sets the starred labels and
 * attaches the watchers. The country and region rows are not typed into; taps on them go to the
 * listener set by setClick, and setCountry and setProvince take the picked values. The stored
 * province value is kept apart from the region text on screen, and a change of country clears
 * both.
 */
package com.calvivel.app.ui.me.address

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import app.databinding.AddressFormBinding2
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.vo.AddressNode

/** Called with the picker's type ("Country" or "Province"), the shown value and the country. */
typealias AddressSelectListener = (type: String, name: String, country: String) -> Unit

class InputAddressLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in inflateBinding during init, so every other method can read it.
     */
    private lateinit var binding: AddressFormBinding2
    /**
     * Stays null until setClick is called; until then, country and region taps do nothing.
     */
    private var listener: AddressSelectListener? = null
    /**
     * Province value written into AddressNode.province by getInputData. It can differ from the
     * text in tvRegion, because setProvince and setAddressData take the stored value and the shown
     * name separately.
     */
    private var province: String = ""


    /**
     * inflateBinding has to run before initListeners, because the watchers and click handlers
     * reach the views through binding.
     */
    init {
        inflateBinding(context)
        initListeners()
    }
    /**
     * Each watcher shows its field's warning text and highlight view when the field becomes empty
     * and hides them once it has text. Watchers also fire on setText, so filling the form in code
     * updates the warnings too. Country and province have no watcher; setCountry, setProvince and
     * getInputData handle their warnings.
     */
    private fun addTextWatchers() {
        binding.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (binding.etFirstName.text.toString().isEmpty()) {
                    binding.tvFirstRe.visibility = View.VISIBLE
                    binding.viewFirst.visibility = View.VISIBLE
                } else {
                    binding.tvFirstRe.visibility = View.GONE
                    binding.viewFirst.visibility = View.GONE
                }
            }

        })

        binding.etLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (binding.etLastName.text.toString().isEmpty()) {
                    binding.tvLastRe.visibility = View.VISIBLE
                    binding.viewLast.visibility = View.VISIBLE
                } else {
                    binding.tvLastRe.visibility = View.GONE
                    binding.viewLast.visibility = View.GONE
                }
            }

        })

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (binding.etPhone.text.toString().isEmpty()) {
                    binding.tvPhoneRe.visibility = View.VISIBLE
                    binding.viewPhone.visibility = View.VISIBLE
                } else {
                    binding.tvPhoneRe.visibility = View.GONE
                    binding.viewPhone.visibility = View.GONE
                }
            }

        })

        binding.etAddress1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (binding.etAddress1.text.toString().isEmpty()) {
                    binding.tvAddress1Re.visibility = View.VISIBLE
                    binding.viewAddress1.visibility = View.VISIBLE
                } else {
                    binding.tvAddress1Re.visibility = View.GONE
                    binding.viewAddress1.visibility = View.GONE
                }
            }

        })

        binding.etCity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (binding.etCity.text.toString().isEmpty()) {
                    binding.tvCityRe.visibility = View.VISIBLE
                    binding.viewCity.visibility = View.VISIBLE
                } else {
                    binding.tvCityRe.visibility = View.GONE
                    binding.viewCity.visibility = View.GONE
                }
            }

        })

        binding.etZip.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (binding.etZip.text.toString().isEmpty()) {
                    binding.tvZipRe.visibility = View.VISIBLE
                    binding.viewZip.visibility = View.VISIBLE
                } else {
                    binding.tvZipRe.visibility = View.GONE
                    binding.viewZip.visibility = View.GONE
                }
            }

        })

        // isFastClick drops a repeated tap. For a country tap the current country text is passed
        // as both the name and the country.
        binding.tvCountry.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            listener?.invoke(
                "Country",
                binding.tvCountry.text.toString(),
                binding.tvCountry.text.toString()
            )
        }
        // The region text is passed as the name and the current country text as the third
        // argument; that text may be empty if no country is set yet.
        binding.tvRegion.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            listener?.invoke(
                "Province",
                binding.tvRegion.text.toString(),
                binding.tvCountry.text.toString()
            )
        }
    }

    /**
     * Only attaches the text watchers, which include the two click handlers.
     */
    private fun initListeners() {
        addTextWatchers()
    }


    /**
     * Each label is the name_star template formatted with one field name and then parsed as HTML
     * in compact mode, so markup in the template renders as styled text.
     */
    private fun setRequiredHints() {
        binding.tvLabel9.text = HtmlCompat.fromHtml(
            String.format(context.getString(R.string.name_star), context.getString(R.string.first_name)),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.tvLabel11.text = HtmlCompat.fromHtml(
            String.format(context.getString(R.string.name_star), context.getString(R.string.last_name)),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.tvLabel13.text = HtmlCompat.fromHtml(
            String.format(context.getString(R.string.name_star), context.getString(R.string.phone)),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        binding.tvLabel1.text = HtmlCompat.fromHtml(
            String.format(context.getString(R.string.name_star), context.getString(R.string.address1)),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.tvLabel7.text = HtmlCompat.fromHtml(
            String.format(context.getString(R.string.name_star), context.getString(R.string.country)),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.tvLabel4.text = HtmlCompat.fromHtml(
            String.format(context.getString(R.string.name_star), context.getString(R.string.city)),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        binding.tvLabel15.text = HtmlCompat.fromHtml(
            String.format(context.getString(R.string.name_star), context.getString(R.string.province)),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.tvLabel17.text = HtmlCompat.fromHtml(
            String.format(context.getString(R.string.name_star), context.getString(R.string.postal_code)),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }

    /**
     * The layout is inflated with attachToParent false and then added by hand, so its root becomes
     * a child of this view. setRequiredHints runs only after that, because the labels exist only
     * once inflation is done.
     */
    private fun inflateBinding(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_add_adress_item,
            this,
            false
        )
        addView(binding.root)

        setRequiredHints()
    }

    /**
     * 设置地址数据的方法
     */
    fun setAddressData(data: AddressNode, uiProName: String) {
        // Each setText triggers the matching watcher, so a node with an empty first name shows
        // that warning at once.
        binding.etFirstName.setText(data.firstName)
        binding.etLastName.setText(data.lastName)
        binding.etPhone.setText(data.phone)

        // The company value goes into the etAddress field, and getInputData reads it back from the
        // same field.
        binding.etAddress.setText(data.company)
        binding.etAddress1.setText(data.address1)
        binding.etAddress2.setText(data.address2)
        // The country is written directly rather than through setCountry, so the province and
        // region that follow are not cleared.
        binding.tvCountry.setText(data.country)
        // The province row is hidden when no country is set and for Germany, France and the Netherlands
        binding.groupProvince.visibility =
            if (!data.country.isNullOrEmpty() && !(data.country == "Germany" || data.country == "France" || data.country == "Netherlands")) View.VISIBLE else View.GONE
        binding.etCity.setText(data.city)
        // A null province is stored as an empty string, while tvRegion shows uiProName instead of
        // data.province.
        province = data.province.orEmpty()
        binding.tvRegion.setText(uiProName)
        binding.etZip.setText(data.zip)
    }

    /**
     * Stores field and shows name. An empty name, for example setProvince("", ""), turns the
     * province warning on, and getInputData then returns null while the province row is visible.
     */
    fun setProvince(field: String, name: String) {
        this.binding.tvRegion.setText(name)
        province = field
        binding.tvProvinceRe.visibility = if (name.isEmpty()) View.VISIBLE else View.GONE
        binding.viewProvince.visibility = if (name.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Checks every required field without stopping at the first empty one, so all warnings show at
     * once. address2 and company are never checked.
     */
    fun getInputData(): AddressNode? {
        var hasEmpty = false
        if (binding.etFirstName.text.toString().isEmpty()) {
            binding.tvFirstRe.visibility = View.VISIBLE
            binding.viewFirst.visibility = View.VISIBLE
            hasEmpty = true
        }
        if (binding.etLastName.text.toString().isEmpty()) {
            binding.tvLastRe.visibility = View.VISIBLE
            binding.viewLast.visibility = View.VISIBLE
            hasEmpty = true
        }
        if (binding.etPhone.text.toString().isEmpty()) {
            binding.tvPhoneRe.visibility = View.VISIBLE
            binding.viewPhone.visibility = View.VISIBLE
            hasEmpty = true
        }

        if (binding.etAddress1.text.toString().isEmpty()) {
            binding.tvAddress1Re.visibility = View.VISIBLE
            binding.viewAddress1.visibility = View.VISIBLE
            hasEmpty = true
        }
        if (binding.etZip.text.toString().isEmpty()) {
            binding.tvZipRe.visibility = View.VISIBLE
            binding.viewZip.visibility = View.VISIBLE
            hasEmpty = true
        }
        if (binding.tvCountry.text.toString().isEmpty()) {
            binding.tvCountryRe.visibility = View.VISIBLE
            binding.viewCountry.visibility = View.VISIBLE
            hasEmpty = true
        }
        if (binding.etCity.text.toString().isEmpty()) {
            binding.tvCityRe.visibility = View.VISIBLE
            binding.viewCity.visibility = View.VISIBLE
            hasEmpty = true
        }
        // Province is required only while its row is visible. If it is empty, null is returned at
        // once, whatever the other fields hold.
        if (binding.groupProvince.visibility == View.VISIBLE) {
            if (binding.tvRegion.text.toString().isEmpty()) {
                binding.tvProvinceRe.visibility = View.VISIBLE
                binding.viewProvince.visibility = View.VISIBLE
                return null
            }

        }
        // When nothing was empty, the warning groups are hidden and a new node is filled from the
        // current text of each field.
        if (!hasEmpty) {

            binding.groupRe.visibility = View.GONE
            binding.groupRedBg.visibility = View.GONE
            return AddressNode().apply {
                this.firstName = binding.etFirstName.text.toString()
                this.lastName = binding.etLastName.text.toString()
                this.phone = binding.etPhone.text.toString()
                this.address1 = binding.etAddress1.text.toString()
                this.address2 = binding.etAddress2.text.toString()
                this.country = binding.tvCountry.text.toString()
                this.city = binding.etCity.text.toString()
                this.company = binding.etAddress.text.toString()
                // The label is needed here: inside apply, a bare province would mean the new
                // AddressNode's own property.
                this.province = this@InputAddressLayout.province
                this.zip = this@InputAddressLayout.binding.etZip.text.toString()
            }

        } else {
            return null
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setClick(listener: AddressSelectListener) {
        this.listener = listener
    }

    /**
     * When the new name differs from the shown country, the region text and stored province are
     * cleared. For example, going from "Canada" to "Mexico" empties both, while picking "Canada"
     * again keeps them.
     */
    fun setCountry(name: String) {
        if (name != binding.tvCountry.text) {
            binding.tvRegion.setText("")
            this.province = ""
        }
        binding.tvCountry.setText(name)
        // The province row shows only for a non-empty country other than Germany, France or the
        // Netherlands. "France" hides it, so getInputData then skips the province check.
        binding.groupProvince.visibility =
            if (name.isNotEmpty() && !(name == "Germany" || name == "France" || name == "Netherlands")) View.VISIBLE else View.GONE
        // The country warning is cleared on every call, even for an empty name, since no watcher
        // tracks tvCountry.
        binding.tvCountryRe.visibility = View.GONE
        binding.viewCountry.visibility = View.GONE
    }

}
