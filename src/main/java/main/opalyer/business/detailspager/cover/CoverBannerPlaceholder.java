/*
 * Declares an empty class with no fields or methods.
 */
package main.opalyer.business.detailspager.cover;

public class CoverBannerPlaceholder {
}
