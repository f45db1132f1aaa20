/*
 * Steps through the jumpers in the current round of the player's season. loadCurrentRacer hands
 * the racer at round.sequence to JumpScoring. recordJump adds that racer's scored points, stores
 * its distance and inserts it into the round's results, which are kept sorted. advance moves the
 * sequence on, and isFinished reports when it has passed the end of the lineup. selectRun must run
 * first, because it creates the player data all the other methods read.
 */
package GalsaTor;

public final class QueueOps 
{
	/* ------------------------------------[Globals]------------------------------------ */
	public GameData player;
	
	/* --------------------------------------------------------------------------------- */
	public final void advance()
	{
		Season series = player.series;
		int roundIndex = series.roundIndex;
		Round round = (Round)series.rounds.elementAt(roundIndex);
		// No bounds check is made here; isFinished and loadCurrentRacer compare sequence against
		// the lineup size.
		round.sequence++;
	}
	/* --------------------------------------------------------------------------------- */
	public final boolean isFinished()
	{
		Season series = player.series;
		int roundIndex = series.roundIndex;
		Round round = (Round)series.rounds.elementAt(roundIndex);
		if (round.sequence >= round.lineup.size())
			return true;
		
		return false;
	}
	/* --------------------------------------------------------------------------------- */
	public final int selectRun(int _hill)
	{
        // Always returns 0 after replacing the player data.
        player = GameData.create(_hill);
		return 0;
	}
	/* --------------------------------------------------------------------------------- */
	public final int recordJump()
	{
		Season series = player.series;
		Round round = (Round)series.rounds.elementAt(series.roundIndex);
		
		// update round after jump performed
		Racer racer = (Racer)round.lineup.elementAt(round.sequence);
		// Points add up across jumps, while distance keeps only the latest jump.
		racer.points += JumpScoring.jumpPoints;
		racer.distance = JumpScoring.jumpDistance;
		
		int i = 0;
		// Inserts before the first racer whose total is less than or equal, keeping results
		// sorted high to low with a new tie placed first. Returns the place, starting from 0.
		for (; i < round.results.size(); i++)
		{
			Racer r = (Racer)round.results.elementAt(i);
			if (r.points <= racer.points)
			{
                round.results.insertElementAt(racer, i);
                break;
			}
		}
		// i equals the size only if nothing was inserted, for example when results are empty
		// (returns 0) or every total is higher.
		if (i == round.results.size())
		{
			round.results.addElement(racer);
		}
        
		return i;
	}
	/* --------------------------------------------------------------------------------- */
	public final int loadCurrentRacer()
	{
		Season series = player.series;
		Round round = (Round)series.rounds.elementAt(series.roundIndex);
		
		// Returns -1 once every racer in the lineup has jumped, and 0 after loading the next one.
		if (round.sequence < round.lineup.size())
		{
			Racer racer = (Racer)round.lineup.elementAt(round.sequence);
			JumpScoring.setCurrentRacer(racer);
		}
		else		// skoki byly w danej konkurencji
			return -1;
		
		return 0;
	}
	/* --------------------------------------------------------------------------------- */
	
}
