/*
 * Empty marker class carrying the data binding build annotation.
 */
package club.bravevex.lovebook;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
