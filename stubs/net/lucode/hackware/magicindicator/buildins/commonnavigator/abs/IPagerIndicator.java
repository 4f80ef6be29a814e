// Stand-in for MagicIndicator's IPagerIndicator: the mark under the selected title, told which page
// is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageSelected(int position);
}
