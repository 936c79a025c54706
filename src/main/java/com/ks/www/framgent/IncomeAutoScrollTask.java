/*
 * Times the income gallery's auto-scroll on a background thread, sharing slideIndex with the
 * fragment's touch listener, which resets it to 1 to restart the count. The running flag is read
 * only after a scroll message is sent or the sleep is interrupted.
 */
package com.ks.www.framgent;

class IncomeAutoScrollTask implements Runnable
{
	final IncomeFragment incomeFragment;
	
	IncomeAutoScrollTask(IncomeFragment incomeFragment) {
		this.incomeFragment=incomeFragment;
	}
	
	@Override
	public void run()
	{
		// Counts seconds; every fifth second the handler is asked to scroll the gallery
		while (incomeFragment.running)
		{
			try
			{
				while (true)
				{
					Thread.sleep(1 * 1000);
					if (incomeFragment.slideIndex == 5)
					{
						incomeFragment.slideIndex = 1;
						incomeFragment.handler.sendEmptyMessage(IncomeFragment.SCROLL_MESSAGE);
						break;
					}
					++incomeFragment.slideIndex;
				}

			}
			catch (InterruptedException e)
			{
				// After an interrupt the outer loop checks running again and, if it is still set,
				// starts counting anew.
				e.printStackTrace();
			}
		}
	}
	
}
