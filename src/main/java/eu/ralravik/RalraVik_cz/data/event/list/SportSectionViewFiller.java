package eu.ralravik.RalraVik_cz.data.event.list;

class SportSectionViewFiller {
    /**
     * should we add sports header in sports list?
     * @return true if YES
     */
    static boolean canAddSectionView() {
        // This always returns true, so sport section headers are always added.
        return true;
    }
}
