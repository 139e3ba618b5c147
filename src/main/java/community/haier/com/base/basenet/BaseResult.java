/*
 * Empty class without fields or methods; it only names a type.
 */
package community.haier.com.base.basenet;

public class BaseResult {
}
