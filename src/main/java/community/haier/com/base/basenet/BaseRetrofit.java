/*
 * Abstract class with no members, so subclasses have nothing to implement.
 */
package community.haier.com.base.basenet;

public abstract class BaseRetrofit  {
}
